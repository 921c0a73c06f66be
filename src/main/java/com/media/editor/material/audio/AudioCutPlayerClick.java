/*
 * Forwards every click on its view to the dialog fragment's dealPlayer, adding no logic of its
 * own.
 */
package com.media.editor.material.audio;

import android.view.View;

class AudioCutPlayerClick implements View.OnClickListener {
    final AudioCutDialogFragment fragment;

    AudioCutPlayerClick(AudioCutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dealPlayer();
    }
}
