/*
 * Turns the scan messages posted to MediaScanner.mHandler into TimelineSnapPoint callbacks on the
 * thread that created the scanner, updating the scanner's progress and start fields. Messages 1
 * and 2 also check for completion, which shuts down the shared pool.
 */
package com.media.editor.scan;

import android.os.Handler;
import android.os.Message;

import common.logger.Logger2;

import java.util.List;

class ScanHandler extends Handler {
    final MediaScanner scanner;

    ScanHandler(MediaScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void handleMessage(Message message) {
        // what 0 marks the start, 1 a scanned folder, 2 a skipped one, and 3 a progress step
        // carrying arg1. Other codes are ignored.
        switch (message.what) {
            case 0:
                scanner.callback.onStart();
                scanner.start = System.currentTimeMillis();
                return;
            case 1:
                scanner.progress++;
                if (message.obj instanceof ScanFolder) {
                    ScanFolder tmp = (ScanFolder) message.obj;
                    scanner.callback.onFolderScanned(scanner.progress, scanner.totalCount, tmp.packageName, tmp.videos, tmp.images);
                } else {
                    // obj may also be a list of folders. Each folder gets its own callback, but
                    // the whole list advances progress by only one.
                    for (ScanFolder source : (List<ScanFolder>) message.obj) {
                        scanner.callback.onFolderScanned(scanner.progress, scanner.totalCount, source.packageName, source.videos, source.images);
                    }
                }
                finishIfDone();
                return;
            case 2:
                scanner.progress++;
                if (message.obj instanceof ScanFolder) {
                    ScanFolder tmp = (ScanFolder) message.obj;
                    scanner.callback.onFolderSkipped(scanner.progress, scanner.totalCount, tmp.packageName);
                } else {
                    for (ScanFolder source : (List<ScanFolder>) message.obj) {
                        scanner.callback.onFolderSkipped(scanner.progress, scanner.totalCount, source.packageName);
                    }
                }
                finishIfDone();
                return;
            case 3:
                scanner.progress++;
                scanner.callback.onScanProgress(message.arg1);
                return;
            default:
        }
    }

    /** Completion is checked for scanned and skipped folders, and uses exact equality with totalCount. */
    private void finishIfDone() {
        // After reporting, the pool is shut down and the static field is cleared, so getExecutor
        // builds a new pool on the next run. The logged time runs from the start stamp set by
        // message 0.
        if (scanner.progress == scanner.totalCount) {
            scanner.callback.onScanFinished(scanner.progress);

            if (!MediaScanner.executorService.isShutdown()) {
                MediaScanner.executorService.shutdown();
            }
            MediaScanner.executorService = null;
            Logger2.f("ScanMedia", "thread耗时 " + (System.currentTimeMillis() - scanner.start));
        }
    }
}
