/*
 * Runnable that reports the drag state as false, resets the frame's start time and hides the split
 * screen's current cover bitmap.
 */
package com.media.editor.simpleEdit.split;

class SplitFrameHideTask implements Runnable {
    final Fragment_SplitFrame frame;

    SplitFrameHideTask(Fragment_SplitFrame fragment_splitFrame) {
        this.frame = fragment_splitFrame;
    }

    @Override
    public void run() {
        this.frame.onDragStateChanged(false);
        this.frame.resetStartTime();
        this.frame.splitScreen.hideCurCoverBitmap();
    }
}
