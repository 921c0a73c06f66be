/*
 * Deletes the stored super-properties file while holding the "superProperties" file lock.
 * RemoveSuperPropertiesTask takes the same lock, so the delete and an edit go through one lock.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.FileLocker;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.common.StorageUtils;

import java.io.File;

final class RemoveAllSuperPropertiesTask extends BackgroundTask {

    final Context context;

    RemoveAllSuperPropertiesTask(Context context) {
        super(false);
        this.context = context;
    }

    @Override
    public void run() {
        FileLocker fileLock = null;
        try {
            File file = new File(StorageUtils.getStoragePath(context) + "QH_SDK_superProperties");
            // The lock is taken only when the file exists; with no file, nothing is locked or
            // deleted.
            if (file.exists()) {
                fileLock = FileLocker.obtain(context, "superProperties");
                fileLock.lock();
                StorageUtils.deleteFile(file);
            }
        } catch (Throwable e) {
            ReportUtils.logError("QHStatAgent", "removeAllSuperProperties", e);
        } finally {
            // Null means the lock was never obtained, so there is nothing to release; unlock or
            // close errors are logged.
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
