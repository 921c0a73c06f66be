package com.media.editor.material.audio.sound;

import android.view.View;

/**
 * Hides the error layout and loads the sound list again.
 */
class RetryClickListener implements View.OnClickListener {
    private final SoundChildFragment fragment;

    RetryClickListener(SoundChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.loadAudioList();
    }
}
