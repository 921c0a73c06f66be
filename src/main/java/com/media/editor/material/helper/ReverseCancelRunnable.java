/*
 * Posted to the main thread after the encoder reports a cancel. It tells the edit listener
 * onFinish(false); the poster checks that listener for null first.
 */
package com.media.editor.material.helper;

class ReverseCancelRunnable implements Runnable {
    final ReverseFinishCallback finishCallback;

    ReverseCancelRunnable(ReverseFinishCallback reverseFinishCallback) {
        this.finishCallback = reverseFinishCallback;
    }

    @Override
    public void run() {
        this.finishCallback.listener.onFinish(false);
    }
}
