/*
 * Refreshes the frame-slide fragment's timeline when run, reading the fragment at run time.
 */
package com.media.editor.fragment;

class TimelineRefreshTask implements Runnable {
    final EditPopCallback holder;
    TimelineRefreshTask(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void run() {
        holder.editFragment.frameSlideFragment.refreshTimeline();
    }
}
