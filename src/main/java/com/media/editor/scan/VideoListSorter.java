/*
 * Runs MediaSorter over the plain album scan's video list; MediaStoreScanRunnable calls run
 * directly.
 */
package com.media.editor.scan;

/**
 * 排序线程
 */
class VideoListSorter implements Runnable {
    final MediaStoreScanRunnable parent;

    VideoListSorter(MediaStoreScanRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        MediaSorter.sort(parent.task.videoList);
    }
}
