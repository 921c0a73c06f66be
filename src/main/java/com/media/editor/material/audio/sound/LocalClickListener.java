/*
 * Switches its SoundDialogFragment to the local sound list on every tap by calling showLocalView.
 */
package com.media.editor.material.audio.sound;

import android.view.View;

class LocalClickListener implements View.OnClickListener {
    private final SoundDialogFragment fragment;

    LocalClickListener(SoundDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLocalView();
    }
}
