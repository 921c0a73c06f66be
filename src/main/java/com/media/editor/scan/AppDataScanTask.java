/*
 * Runs one app-data scan session on whatever thread executes it: missing result lists are created,
 * each source folder is walked with MediaScanner.scanFolderForMedia, then the session's callback
 * and status are updated.
 */
package com.media.editor.scan;

import java.io.File;
import java.util.ArrayList;

/**
 * Scans the folders of an app-data session one after another into its result lists, then
 * reports the session finished.
 */
class AppDataScanTask implements Runnable {
    final MediaScanner.AppDataScanner session;

    AppDataScanTask(MediaScanner.AppDataScanner session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (session.resultVideos == null) {
            session.resultVideos = new ArrayList<>();
        }
        if (session.resultImages == null) {
            session.resultImages = new ArrayList<>();
        }
        if (session.sources != null) {
            for (ScanFolder folder : session.sources) {
                MediaScanner.scanFolderForMedia(session.resultImages, session.resultVideos, null, false, new File(folder.path), null);
            }
        }
        // onFinish runs before mStatus and finished are set, so the callback still sees the
        // session as unfinished.
        if (session.callback != null) {
            session.callback.onFinish();
        }
        session.mStatus = MediaScanner.DirScanSession.STATUS_FINISH;
        session.finished = true;
    }
}
