/*
 * Player callback for the video page. Preparation reads the duration and hides the play icon.
 * Progress updates the current-time label and the seek bar. Completion fills the bar and shows the
 * play icon again.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.helper.VideoPlayerHelper;
import com.media.editor.util.TimeFormatUtil;

/**
 * Keeps the video page's time labels and seek bar in step with the player.
 */
class PlayerStateListener implements VideoPlayerHelper.PlayerCallback {
    final FragmentVideoPlayer fragment;

    PlayerStateListener(FragmentVideoPlayer fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared() {
        fragment.duration = fragment.videoHelper.getDuration();
        fragment.timeDurationView.setText(TimeFormatUtil.formatHms(fragment.duration));
        fragment.ivPlay.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChange(int cur, int total, int percent) {
        // The player reports the total and the current position in milliseconds.
        if (total > 0) {
            // A zero or negative total keeps the duration read at preparation.
            fragment.duration = total;
        }
        fragment.currentTime = percent;
        fragment.timeCurrentView.setText(TimeFormatUtil.formatHms(fragment.currentTime));
        if (fragment.duration > 0) {
            // The long cast keeps currentTime times maxProgress from overflowing int. For example,
            // 30000 with maxProgress 1000 and duration 120000 gives 250. A zero duration leaves
            // the bar where it is.
            fragment.seekBar.setProgress((int) ((long) fragment.currentTime * fragment.maxProgress / fragment.duration));
        }
    }

    @Override
    public void onCompletion(int status) {
        fragment.seekBar.setProgress(fragment.maxProgress);
        fragment.ivPlay.setVisibility(View.VISIBLE);
    }
}
