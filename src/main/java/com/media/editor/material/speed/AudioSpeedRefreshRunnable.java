/*
 * Posted to the main thread after PCM data is appended, so the fragment redraws its waveform.
 */
package com.media.editor.material.speed;

class AudioSpeedRefreshRunnable implements Runnable {
    final AudioSpeedSaveCallback holder;

    AudioSpeedRefreshRunnable(AudioSpeedSaveCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.redrawWave();
    }
}
