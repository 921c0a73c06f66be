package com.media.editor.material.audio.sound;

import android.media.MediaPlayer;

import com.media.editor.helper.PlayerHelper;

/**
 * Preview player of a sound page: a failed preview is stopped and the row loses its selection.
 */
class PreviewPlayCallback implements PlayerHelper.PlayerCallback {
    final SoundChildFragment fragment;

    PreviewPlayCallback(SoundChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
        fragment.stopPlayback();
        for (SoundItem item : fragment.items) {
            item.selected = false;
        }
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }
}
