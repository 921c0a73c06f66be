package com.media.editor.view;

import android.widget.SeekBar;

class AttractSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final AttractSeekBar attractSeekBar;

    AttractSeekBarListener(AttractSeekBar attractSeekBar) {
        this.attractSeekBar = attractSeekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        attractSeekBar.currentProgress = progress;
        attractSeekBar.fromUser = fromUser;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
