/*
 * Runnable for a right drag view move. It stores the right view's selected duration, refreshes
 * times with the false flag, then sets the split screen's time limit from that view before logging
 * a usage event and setting the drag mark.
 */
package com.media.editor.simpleEdit.split;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

class DragViewRightTask implements Runnable {
    final Fragment_SplitFrame frame;

    DragViewRightTask(Fragment_SplitFrame fragment_splitFrame) {
        this.frame = fragment_splitFrame;
    }

    @Override
    public void run() {
        this.frame.setSelDuration(this.frame.rightDragView.getSelDuration(), "DragView-Right");
        this.frame.refreshTimeByDrag(this.frame.rightDragView, false);
        // The duration is read again after the refresh, so the limit uses whatever the view
        // reports at this point.
        this.frame.splitScreen.setTimeLimit(this.frame.rightDragView.getSelDuration());
        if (!MediaApplication.isStatisticsDisabled()) {
            EventTracker.onEvent(this.frame.getContext(), "qhme_split_screen_clip_use");
        }
        this.frame.setDragMark(true, "DragView-Right");
    }
}
