/*
 * Scans one folder of a shared directory task and lets the last run to finish close the task. Each
 * run picks a callback by the folder's own mode, and that callback files results straight into the
 * task's lists. The two local lists created here are only handed to the scanner.
 */
package com.media.editor.scan;

import common.logger.Logger2;

import java.io.File;
import java.util.ArrayList;

class DirectoryScanRunnable implements Runnable {
    final MediaScanner.DirectoryScanTask dirTask;
    final ScanFolder folder;

    DirectoryScanRunnable(MediaScanner.DirectoryScanTask dirTask, ScanFolder folder) {
        this.dirTask = dirTask;
        this.folder = folder;
    }

    @Override
    public void run() {
        Logger2.f("ScanMedia", folder.packageName + " 扫描开始 " + System.currentTimeMillis());
        ArrayList<MediaBean> list = new ArrayList<MediaBean>();
        ArrayList<MediaBean> videos = new ArrayList<MediaBean>();
        File targetDir = new File(folder.path);
        // A missing path or a plain file skips scanning but still counts toward completion below.
        if (targetDir.exists() && targetDir.isDirectory()) {
            if (folder.useMixedMode) {
                MediaScanner.scanFolder(list, videos, dirTask.mixedMode, targetDir, new DurationCheckingScanCallback(this));
            } else {
                MediaScanner.scanFolderPlain(list, videos, null, false, targetDir, new PlainScanCallback(this));
            }
        }
        // the last folder to finish reports completion
        if (dirTask.finishedCount.incrementAndGet() == dirTask.folderList.size()) {
            long time = System.currentTimeMillis() - dirTask.startTime;
            Logger2.e("ScanMedia", folder.packageName + " 扫描完成 " + "耗时 " + time);
            if (null != dirTask.callback) {
                dirTask.callback.onFinish();
            }
            dirTask.mStatus = 2;
            dirTask.finished = true;
        }
    }
}
