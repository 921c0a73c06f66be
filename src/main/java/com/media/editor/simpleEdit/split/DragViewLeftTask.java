/*
 * Runnable for a left drag view move. It stores that view's selected duration on the frame,
 * refreshes times with the false flag, logs a usage event unless statistics are disabled, and sets
 * the drag mark last.
 */
package com.media.editor.simpleEdit.split;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

class DragViewLeftTask implements Runnable {
    final Fragment_SplitFrame frame;

    DragViewLeftTask(Fragment_SplitFrame fragment_splitFrame) {
        this.frame = fragment_splitFrame;
    }

    @Override
    public void run() {
        this.frame.setSelDuration(this.frame.leftDragView.getSelDuration(), "DragView-left");
        this.frame.refreshTimeByDrag(this.frame.leftDragView, false);
        if (!MediaApplication.isStatisticsDisabled()) {
            EventTracker.onEvent(this.frame.getContext(), "qhme_split_screen_clip_use");
        }
        this.frame.setDragMark(true, "DragView-left");
    }
}
