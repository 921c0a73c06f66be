/*
 * Refreshes the frame-slide fragment's timeline when run, reading the fragment through the holder
 * at that moment.
 */
package com.media.editor.fragment;

class TimelineRefreshTaskSecond implements Runnable {
    final EditPopCallback holder;
    TimelineRefreshTaskSecond(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void run() {
        holder.editFragment.frameSlideFragment.refreshTimeline();
    }
}
