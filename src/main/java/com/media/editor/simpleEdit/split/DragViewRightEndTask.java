/*
 * Right-side counterpart of the left end task. After refreshing times with the true flag, it also
 * sets the split screen's time limit to the right view's selected duration.
 */
package com.media.editor.simpleEdit.split;

class DragViewRightEndTask implements Runnable {
    final Fragment_SplitFrame frame;

    DragViewRightEndTask(Fragment_SplitFrame fragment_splitFrame) {
        this.frame = fragment_splitFrame;
    }

    @Override
    public void run() {
        this.frame.refreshTimeByDrag(this.frame.rightDragView, true);
        this.frame.splitScreen.setTimeLimit(this.frame.rightDragView.getSelDuration());
        this.frame.setDragMark(true, "DragView-Right");
    }
}
