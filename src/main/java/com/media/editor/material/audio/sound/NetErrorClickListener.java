package com.media.editor.material.audio.sound;

import android.view.View;

/**
 * Retries loading the sound categories after a network error.
 */
class NetErrorClickListener implements View.OnClickListener {
    private final SoundDialogFragment fragment;

    NetErrorClickListener(SoundDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        fragment.loadCategories();
    }
}
