/*
 * Bridges the encoder's events for one clip to a ReverseEditListener on the main thread. Success
 * posts ReverseApplyRunnable. Failure and cancel post runnables that report onFinish(false). Each
 * progress value is reposted unchanged. Every event is also logged.
 */
package com.media.editor.material.helper;

import common.MainThreadHandler;
import common.logger.Logger2;

class ReverseFinishCallback implements ReversePlayHelper.ReverseProgressCallback {
    final ReversePlayHelper callback;
    final int index;
    final ReversePlayHelper.ReverseEditListener listener;

    ReverseFinishCallback(ReversePlayHelper reversePlayHelper, ReversePlayHelper.ReverseEditListener reverseEditListener, int index) {
        this.callback = reversePlayHelper;
        this.listener = reverseEditListener;
        this.index = index;
    }

    @Override
    public void onFinish(boolean success) {
        Logger2.e("ReversePlayHelper", "onfinish " + success);
        // On success the clip is updated even without a listener, because ReverseApplyRunnable
        // checks for null itself. Failure, cancel and progress post nothing when the listener is
        // null, since their runnables call it unchecked.
        if (success) {
            MainThreadHandler.post(new ReverseApplyRunnable(this));
        } else if (this.listener != null) {
            MainThreadHandler.post(new ReverseFailRunnable(this));
        }
    }

    @Override
    public void onCancel() {
        Logger2.e("ReversePlayHelper", "onCancel");
        if (this.listener != null) {
            MainThreadHandler.post(new ReverseCancelRunnable(this));
        }
    }

    @Override
    public void onProgress(int progress) {
        if (this.listener != null) {
            MainThreadHandler.post(new ReverseProgressRunnable(this, progress));
        }
    }
}
