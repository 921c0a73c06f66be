package com.media.editor.simpleEdit.split;

/**
 * Run after a handle drag has rescaled the track: scrolls it back so the selection starts at
 * startTime again.
 */
class DragDeferredTask implements Runnable {
    final DragView dragView;
    final SplitVideoSlideView slideView;
    final long startTime;

    DragDeferredTask(DragView dragView, SplitVideoSlideView slideView, long startTime) {
        this.dragView = dragView;
        this.slideView = slideView;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        slideView.scrollToTime(startTime, true);
    }
}
