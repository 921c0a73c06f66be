package com.media.editor.material.audio;

import android.view.ViewTreeObserver;

/**
 * One-shot layout listener: once the wave area has a width, sizes the wave and its mark dots.
 */
class WaveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AudioWaveLinearLayout layout;

    WaveLayoutListener(AudioWaveLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        if (layout.waveOutLayout.getWidth() > 0) {
            layout.waveOutLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            layout.refreshWave();
        }
    }
}
