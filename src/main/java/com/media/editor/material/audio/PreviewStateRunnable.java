package com.media.editor.material.audio;

/**
 * Shows the new player state on the play button, on the main thread.
 */
class PreviewStateRunnable implements Runnable {
    final VolumeWaveView view;

    PreviewStateRunnable(VolumeWaveView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.changePalyerState();
    }
}
