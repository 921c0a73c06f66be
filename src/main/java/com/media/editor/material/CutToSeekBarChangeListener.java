package com.media.editor.material;

import android.widget.SeekBar;

/**
 * Duration slider: the label follows the thumb while dragging; the duration is written when the
 * slider is released.
 */
final class CutToSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final CutToFragment fragment;

    CutToSeekBarChangeListener(CutToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.setProgressDuration(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.onSeekStop(seekBar);
    }
}
