package com.media.editor.simpleEdit;

import android.widget.SeekBar;

import com.media.editor.video.PlayerLayoutControler;

/**
 * Seeks the preview while the user drags the bar; the bar runs from 0 to seekbarMax over the
 * whole length.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Fragment_SplitScreen fragment;

    SeekBarListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (fromUser) {
            PlayerLayoutControler.getInstance().seekTo((long) (progress / Fragment_SplitScreen.seekbarMax * this.fragment.totalTime));
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        this.fragment.isSeekingByUser = true;
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        this.fragment.isSeekingByUser = false;
    }
}
