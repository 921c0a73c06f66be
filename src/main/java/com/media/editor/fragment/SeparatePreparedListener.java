package com.media.editor.fragment;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Hides the reference video's thumbnail once the video is prepared and can show its own frames.
 */
class SeparatePreparedListener implements MediaPlayer.OnPreparedListener {
    final Fragment_Separate_Preview fragment;

    SeparatePreparedListener(final Fragment_Separate_Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (this.fragment.backupImage != null) {
            this.fragment.backupImage.setVisibility(View.GONE);
        }
    }
}
