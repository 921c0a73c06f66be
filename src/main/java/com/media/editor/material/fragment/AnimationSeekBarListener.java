package com.media.editor.material.fragment;

import android.widget.SeekBar;

/**
 * Shows the chosen duration in seconds above the thumb while the seek bar moves.
 */
class AnimationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FragmentDialogAnimation fragment;

    AnimationSeekBarListener(FragmentDialogAnimation fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.percentLabel.setText(fragment.formatProgress(progress));
        fragment.updateLabelPosition();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
