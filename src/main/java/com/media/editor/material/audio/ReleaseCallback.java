package com.media.editor.material.audio;

import com.qihoo.qmev3.deferred.DeferredCallback;

/**
 * Runs once the wave processor has stopped: drops it, so the next load creates a new one.
 */
class ReleaseCallback extends DeferredCallback<Void> {
    final VolumeWaveView view;

    ReleaseCallback(VolumeWaveView view) {
        this.view = view;
    }

    @Override
    public void run(Void param) {
        view.audioProcessor = null;
    }
}
