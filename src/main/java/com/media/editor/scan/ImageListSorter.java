/*
 * Runs MediaSorter over the plain album scan's image list; MediaStoreScanRunnable calls run
 * directly.
 */
package com.media.editor.scan;

/**
 * 排序线程
 */
class ImageListSorter implements Runnable {
    final MediaStoreScanRunnable parent;

    ImageListSorter(MediaStoreScanRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        MediaSorter.sort(parent.task.imageList);
    }
}
