package com.media.editor.material.fragment;

import android.widget.SeekBar;

import com.media.editor.widget.SeekBarLayoutView;

/**
 * The seek bar sets the animation's length in 0.1 s steps above minT; the preview runs when the
 * drag ends.
 */
class VideoAnimSeekBarListener implements SeekBarLayoutView.OnSeekBarListener {
    final FragmentVideoAnim fragment;

    VideoAnimSeekBarListener(FragmentVideoAnim fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && fragment.qhVideoAnimFilter != null) {
            fragment.qhVideoAnimFilter.endTime = fragment.qhVideoAnimFilter.beginTime
                    + (long) ((fragment.minT + progress * 0.1f) * 1000);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.qhVideoAnimFilter != null) {
            fragment.previewVideoAnim();
        }
    }
}
