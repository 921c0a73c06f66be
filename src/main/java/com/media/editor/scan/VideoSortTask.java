/*
 * Sorts the session's video results with MediaSorter on its own thread; SystemScanTask starts it
 * and joins it before reporting the finish.
 */
package com.media.editor.scan;

class VideoSortTask implements Runnable {

    final SystemScanTask scanTask;

    VideoSortTask(SystemScanTask scanTask) {
        this.scanTask = scanTask;
    }

    @Override
    public void run() {
        MediaSorter.sort(scanTask.session.resultVideos);
    }
}
