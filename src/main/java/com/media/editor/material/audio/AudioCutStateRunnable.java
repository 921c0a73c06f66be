package com.media.editor.material.audio;

/**
 * Shows the new player state on the play button, on the main thread.
 */
class AudioCutStateRunnable implements Runnable {
    final AudioCutDialogFragment fragment;

    AudioCutStateRunnable(AudioCutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.changePalyerState();
    }
}
