/*
 * Removes one super property by reading the JSON object in the super-properties file, dropping the
 * named key and writing the object back.
 */
package com.qh360.fdc.report;

import android.content.Context;

import com.qihoo.sdk.report.BackgroundTask;
import com.qihoo.sdk.report.common.StorageUtils;

import org.json.JSONObject;

/** Deletes one super property. */
final class RemoveSuperPropertyTask extends BackgroundTask {

    final Context context;
    final String name;

    RemoveSuperPropertyTask(Context context, String name) {
        super(false);
        this.context = context;
        this.name = name;
    }

    @Override
    public void execute() throws Throwable {
        String path = StorageUtils.getStoragePath(context) + "QH_SDK_superProperties";
        String stored = StorageUtils.readFile(path);
        // A missing or empty file is left untouched. A name that is not present leaves the content
        // unchanged, but the file is still rewritten.
        if (stored != null && !stored.isEmpty()) {
            JSONObject json = new JSONObject(stored);
            json.remove(name);
            StorageUtils.writeFile(path, json.toString());
        }
    }
}
