/*
 * Sorts the session's image results with MediaSorter on its own thread; SystemScanTask starts it
 * and joins it before reporting the finish.
 */
package com.media.editor.scan;

class ImageSortTask implements Runnable {

    final SystemScanTask scanTask;

    ImageSortTask(SystemScanTask scanTask) {
        this.scanTask = scanTask;
    }

    @Override
    public void run() {
        MediaSorter.sort(scanTask.session.resultImages);
    }
}
