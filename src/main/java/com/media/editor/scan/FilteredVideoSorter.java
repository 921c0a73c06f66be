/*
 * Runs MediaSorter over the filtered scan's video list; FilteredAlbumScanRunnable starts it on a
 * new thread.
 */
package com.media.editor.scan;

/**
 * 排序线程
 */
class FilteredVideoSorter implements Runnable {
    final FilteredAlbumScanRunnable parent;

    FilteredVideoSorter(FilteredAlbumScanRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        MediaSorter.sort(parent.task.videoList);
    }
}
