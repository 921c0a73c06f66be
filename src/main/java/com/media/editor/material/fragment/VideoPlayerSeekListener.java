/*
 * Tracks the dragged position in fragment.currentTime and the time label, then seeks the player
 * once when the touch ends; both do nothing until duration is positive.
 */
package com.media.editor.material.fragment;

import android.widget.SeekBar;

import com.media.editor.util.TimeFormatUtil;

/**
 * Dragging the seek bar moves playback to the same share of the video's duration.
 */
class VideoPlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    final FragmentVideoPlayer fragment;

    VideoPlayerSeekListener(FragmentVideoPlayer fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && fragment.duration > 0) {
            // Widened to long so progress times duration cannot overflow int; progress 500 of
            // maxProgress 1000 on duration 60000 gives 30000.
            fragment.currentTime = (int) ((long) progress * fragment.duration / fragment.maxProgress);
            fragment.timeCurrentView.setText(TimeFormatUtil.formatHms(fragment.currentTime));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.duration > 0) {
            fragment.videoHelper.seekTo(fragment.currentTime);
        }
    }
}
