/*
 * Marks the owning VideoFrameCapturer as cancelled and hands its callback a null frame; it does
 * nothing when no callback is set.
 */
package com.media.editor.material.helper;

class CallbackCompleteTask implements Runnable {
    final VideoFrameCapturer owner;

    CallbackCompleteTask(VideoFrameCapturer videoFrameCapturer) {
        this.owner = videoFrameCapturer;
    }

    @Override
    public void run() {
        if (this.owner.callback != null) {
            this.owner.cancelled = true;
            this.owner.callback.onFrame(null);
        }
    }
}
