package com.media.editor.material.audio;

import android.view.View;

/**
 * Cancel button: leaves the marks screen without reporting the marks.
 */
class AudioMarkCancelListener implements View.OnClickListener {
    final AudioMarkDialogFragment fragment;

    AudioMarkCancelListener(AudioMarkDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveAndDismiss();
    }
}
