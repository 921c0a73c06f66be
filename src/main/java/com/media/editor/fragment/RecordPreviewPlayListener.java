/*
 * Play/pause toggle: the player's isPlaying state picks the action, and the button then shows the
 * opposite action.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Plays or pauses the clip.
 */
class RecordPreviewPlayListener implements View.OnClickListener {
    final Fragment_Record_Preview fragment;

    RecordPreviewPlayListener(Fragment_Record_Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Asking the player rather than a stored flag keeps the toggle right when playback was
        // started or paused elsewhere.
        if (fragment.effectView.isPlaying()) {
            fragment.effectView.pause();
            fragment.playPauseButton.setImageResource(com.media.editor.R.drawable.record_p_play);
        } else {
            fragment.effectView.start();
            fragment.playPauseButton.setImageResource(com.media.editor.R.drawable.record_p_pause);
        }
    }
}
