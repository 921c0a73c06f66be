package com.media.editor.material.helper;

/**
 * Posted to the main thread after an encode ends unsuccessfully. It reports onFinish(false) to the
 * edit listener, which the poster has already checked for null.
 */
class ReverseFailRunnable implements Runnable {
    final ReverseFinishCallback finishCallback;

    ReverseFailRunnable(ReverseFinishCallback reverseFinishCallback) {
        this.finishCallback = reverseFinishCallback;
    }

    @Override
    public void run() {
        this.finishCallback.listener.onFinish(false);
    }
}
