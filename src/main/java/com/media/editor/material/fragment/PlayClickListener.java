package com.media.editor.material.fragment;

import android.view.View;

/**
 * Pauses a playing video, otherwise resumes it; the play icon shows while paused.
 */
class PlayClickListener implements View.OnClickListener {
    final FragmentVideoPlayer fragment;

    PlayClickListener(FragmentVideoPlayer fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.videoHelper.isPlaying()) {
            fragment.videoHelper.pause();
            fragment.ivPlay.setVisibility(View.VISIBLE);
        } else if (fragment.videoHelper.start()) {
            fragment.ivPlay.setVisibility(View.GONE);
        }
    }
}
