/*
 * Refreshes the frame-slide timeline when run; the fragment is looked up through the holder only
 * then.
 */
package com.media.editor.fragment;

class TimelineRefreshTaskAlt implements Runnable {
    final EditPopCallback holder;
    TimelineRefreshTaskAlt(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void run() {
        holder.editFragment.frameSlideFragment.refreshTimeline();
    }
}
