/*
 * Runnable for the end of a left drag view move: it refreshes the frame's times from the left drag
 * view with the true flag, then sets the drag mark.
 */
package com.media.editor.simpleEdit.split;

class DragViewLeftEndTask implements Runnable {
    final Fragment_SplitFrame frame;

    DragViewLeftEndTask(Fragment_SplitFrame fragment_splitFrame) {
        this.frame = fragment_splitFrame;
    }

    @Override
    public void run() {
        this.frame.refreshTimeByDrag(this.frame.leftDragView, true);
        this.frame.setDragMark(true, "DragView-left");
    }
}
