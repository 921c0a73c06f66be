package com.media.editor.material.audio;

import com.qihoo.qmev3.deferred.DeferredCallback;

/**
 * Runs on the UI thread once the media task is released: drops it, so the next load makes a new
 * one.
 */
class RecycleCallback extends DeferredCallback<Void> {
    final AudioWaveLinearLayout layout;

    RecycleCallback(AudioWaveLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run(Void param) {
        layout.mediaTask = null;
    }
}
