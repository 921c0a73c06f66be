/*
 * Runnable that reports the drag state as true, resets the frame's start time and hides the split
 * screen's current cover bitmap.
 */
package com.media.editor.simpleEdit.split;

class SplitFrameShowTask implements Runnable {
    final Fragment_SplitFrame frame;

    SplitFrameShowTask(Fragment_SplitFrame fragment_splitFrame) {
        this.frame = fragment_splitFrame;
    }

    @Override
    public void run() {
        this.frame.onDragStateChanged(true);
        this.frame.resetStartTime();
        this.frame.splitScreen.hideCurCoverBitmap();
    }
}
