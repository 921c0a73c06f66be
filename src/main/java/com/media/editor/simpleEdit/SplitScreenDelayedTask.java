package com.media.editor.simpleEdit;

import com.media.editor.material.audio.record.AbandonableRunnable;

/**
 * Flips the shared pause state of the other cells; removed from the handler when they resume.
 */
class SplitScreenDelayedTask extends AbandonableRunnable {
    final Fragment_SplitScreen fragment;

    SplitScreenDelayedTask(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void runTask() {
        this.fragment.togglePause();
    }
}
