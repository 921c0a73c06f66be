/*
 * Forwards a click on its view to the AudioCutDialogFragment passed in at construction by calling
 * that fragment's saveAndDismiss.
 */
package com.media.editor.material.audio;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AudioCutDialogFragment fragment;

    CancelClickListener(AudioCutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.saveAndDismiss();
    }
}
