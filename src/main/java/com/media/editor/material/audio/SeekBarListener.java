package com.media.editor.material.audio;

import android.widget.SeekBar;

/**
 * Applies the volume as the seek bar moves and keeps the percentage label above the thumb.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final VolumeDialogFragment fragment;

    SeekBarListener(VolumeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.volume = progress;
        fragment.volumeText.setText(VolumeDialogFragment.formatPercent(progress));
        fragment.updateLabelPosition();
        if (fromUser) {
            fragment.applyVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
