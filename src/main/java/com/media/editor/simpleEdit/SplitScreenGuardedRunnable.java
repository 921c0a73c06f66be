package com.media.editor.simpleEdit;

import com.media.editor.material.audio.record.AbandonableRunnable;

/**
 * Fallback after play was started: when the preview has neither prepared nor started in time,
 * the wait dialog is dismissed and the play state is synced again.
 */
class SplitScreenGuardedRunnable extends AbandonableRunnable {
    final Fragment_SplitScreen fragment;

    SplitScreenGuardedRunnable(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void runTask() {
        this.fragment.cancelCapture();
        this.fragment.syncPlayState();
    }
}
