package com.media.editor.material.helper;

/**
 * Carries one encode progress value to the main thread and hands it to the edit listener's
 * onProgress. The poster checks that listener for null beforehand.
 */
class ReverseProgressRunnable implements Runnable {
    final int progress;
    final ReverseFinishCallback finishCallback;

    ReverseProgressRunnable(ReverseFinishCallback reverseFinishCallback, int progress) {
        this.finishCallback = reverseFinishCallback;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.finishCallback.listener.onProgress(this.progress);
    }
}
