/*
 * Removes every super property at once by deleting the file that holds them under the SDK's
 * storage path.
 */
package com.qh360.fdc.report;

import android.content.Context;

import com.qihoo.sdk.report.BackgroundTask;
import com.qihoo.sdk.report.common.StorageUtils;

import java.io.File;

/** Deletes all super properties. */
final class RemoveAllSuperPropertiesTask extends BackgroundTask {

    final Context context;

    RemoveAllSuperPropertiesTask(Context context) {
        super(false);
        this.context = context;
    }

    @Override
    public void execute() {
        StorageUtils.deleteFile(new File(StorageUtils.getStoragePath(context) + "QH_SDK_superProperties"));
    }
}
