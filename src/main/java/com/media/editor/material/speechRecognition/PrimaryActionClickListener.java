/*
 * Attached to the title bar's cancel view. It runs the panel's onPrimaryAction hook, then hides
 * the panel through dismiss.
 */
package com.media.editor.material.speechRecognition;

import android.view.View;

class PrimaryActionClickListener implements View.OnClickListener {
    final SpeechRecognitionDialogFragment fragment;

    PrimaryActionClickListener(SpeechRecognitionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onPrimaryAction();
        fragment.dismiss();
    }
}
