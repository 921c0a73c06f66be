/*
 * Removes one key from the JSON object stored in the super-properties file. It reads and rewrites
 * the file while holding the "superProperties" lock it shares with RemoveAllSuperPropertiesTask.
 */
package com.qihoo.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.sdk.report.common.FileLocker;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.common.StorageUtils;

import org.json.JSONObject;

final class RemoveSuperPropertiesTask extends BackgroundTask {

    final Context context;
    final String key;


    RemoveSuperPropertiesTask(Context context, String key) {
        super(false);
        this.context = context;
        this.key = key;
    }

    @Override
    public void run() {
        FileLocker fileLock = null;
        try {
            // The lock is taken before reading, so the read, edit and write all happen under it.
            fileLock = FileLocker.obtain(context, "superProperties");
            fileLock.lock();
            String json = StorageUtils.readFile(StorageUtils.getStoragePath(context) + "QH_SDK_superProperties");
            // Empty content leaves nothing to edit, and nothing is written. Invalid JSON throws
            // and is logged, and the file stays unchanged.
            if (!TextUtils.isEmpty(json)) {
                JSONObject superProperties = new JSONObject(json);
                // For example, {"a":1,"b":2} with key "a" is rewritten as {"b":2}; an absent key
                // still rewrites the same content.
                superProperties.remove(key);
                StorageUtils.writeFile(StorageUtils.getStoragePath(context) + "QH_SDK_superProperties", superProperties.toString());
            }
        } catch (Throwable e) {
            ReportUtils.logError("QHStatAgent", "removeSuperProperties", e);
        } finally {
            if (fileLock != null) {
                try {
                    fileLock.unlock();
                    fileLock.close();
                } catch (Throwable e2) {
                    ReportUtils.logError("QHStatAgent", "fileLock unlock or close error", e2);
                }
            }
        }

    }
}
