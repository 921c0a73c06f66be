/*
 * Scans one folder for media on a worker thread as part of a shared directory scan session, and
 * found items reach the session through a per-item callback. Each task bumps the session's shared
 * counter when it ends. The task that brings the counter up to the number of sources fires
 * onFinish and marks the session finished.
 */
package com.media.editor.scan;

import java.io.File;
import java.util.ArrayList;

import common.logger.Logger2;

class DirScanTask implements Runnable {

    /**
     * Shared by all tasks of one scan; its pendingCount decides which task finishes the session.
     */
    final MediaScanner.DirScanSession session;
    final ScanFolder target;

    DirScanTask(MediaScanner.DirScanSession session, ScanFolder target) {
        this.session = session;
        this.target = target;
    }

    @Override
    public void run() {
        Logger2.f("ScanMedia", target.packageName + " \u626b\u63cf\u5f00\u59cb " + System.currentTimeMillis());
        ArrayList<MediaBean> dirVideoList = new ArrayList<>();
        ArrayList<MediaBean> dirImageList = new ArrayList<>();

        File folder = new File(target.path);
        // A missing path or a plain file skips the scan, but the counter below is still bumped so
        // the session can complete.
        if (folder.exists() && folder.isDirectory()) {
            if (target.recursive) {
                MediaScanner.scanFolderIteratively(dirImageList, dirVideoList, session.collectAll, folder, new ScanItemCallback(this));
            } else {
                MediaScanner.scanFolderForMedia(dirImageList, dirVideoList, null, false, folder, new ShallowScanCallback(this));
            }
        }

        // With three sources, only the task whose increment returns 3 runs this block, whatever
        // order the tasks end in.
        if (session.pendingCount.incrementAndGet() == session.sources.size()) {
            Logger2.e("ScanMedia", target.packageName + " \u626b\u63cf\u5b8c\u6210 \u8017\u65f6 " + (System.currentTimeMillis() - session.startTime));

            if (session.callback != null) {
                session.callback.onFinish();
            }

            session.mStatus = 2;
            session.finished = true;
        }
    }
}
