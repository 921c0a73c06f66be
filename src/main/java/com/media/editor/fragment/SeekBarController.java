package com.media.editor.fragment;

import android.widget.SeekBar;

/**
 * Seeks the audio preview to where the user let go of the seek bar.
 */
class SeekBarController implements SeekBar.OnSeekBarChangeListener {
    final FragmentAudioExtractPreview preview;

    SeekBarController(FragmentAudioExtractPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        preview.seekToPosition(seekBar.getProgress());
    }
}
