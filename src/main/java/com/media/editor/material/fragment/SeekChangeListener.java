package com.media.editor.material.fragment;

import android.widget.SeekBar;

/**
 * Dragging the picture-adjust seek bar changes the selected setting of the clip as it moves.
 */
class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
    final FrameAdjustDialogFragment fragment;

    SeekChangeListener(FrameAdjustDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.applyProcess(progress, true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
