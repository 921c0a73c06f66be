/*
 * Each click reads the trim fragment's player to decide between pause and start.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Plays or pauses the video beside the trim wave.
 */
class TrimPlayClickListener implements View.OnClickListener {
    final FragmentAudioExtractTrim trim;

    TrimPlayClickListener(FragmentAudioExtractTrim trim) {
        this.trim = trim;
    }

    @Override
    public void onClick(View view) {
        // A null player counts as not playing, so the click goes to start.
        if (trim.player != null && trim.player.isPlaying()) {
            trim.pause();
        } else {
            trim.start();
        }
    }
}
