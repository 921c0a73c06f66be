/*
 * Runs MediaSorter over the filtered scan's image list; FilteredAlbumScanRunnable starts it on a
 * new thread.
 */
package com.media.editor.scan;

/**
 * 排序线程
 */
class FilteredImageSorter implements Runnable {
    final FilteredAlbumScanRunnable parent;

    FilteredImageSorter(FilteredAlbumScanRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        MediaSorter.sort(parent.task.imageList);
    }
}
