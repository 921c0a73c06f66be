package com.media.editor.material.fragment;

import android.widget.SeekBar;

import com.media.editor.widget.SeekBarLayoutView;

/**
 * Passes opacity changes of the seek bar on to the panel.
 */
class PIPSettingSeekBarListener implements SeekBarLayoutView.OnSeekBarListener {
    final PIPSettingFragment fragment;

    PIPSettingSeekBarListener(PIPSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.onSeekProgress(0, progress, 0, fromUser);
    }
}
