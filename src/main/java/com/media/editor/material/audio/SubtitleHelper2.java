package com.media.editor.material.audio;

import android.view.ViewTreeObserver;

/**
 * One-shot layout listener: once the wave container has a height, records the size drawWave
 * renders into.
 */
class SubtitleHelper2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final VolumeWaveView view;

    SubtitleHelper2(VolumeWaveView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if (view.audioWaveOut.getHeight() > 0) {
            view.audioWaveOut.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            view.waveWidth = view.waveView.getWidth();
            view.waveHeight = view.audioWaveOut.getHeight();
        }
    }
}
