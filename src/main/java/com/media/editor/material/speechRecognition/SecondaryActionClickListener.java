/*
 * Attached to the title bar's confirm view. It runs the panel's onSecondaryAction hook, then hides
 * the panel through dismiss.
 */
package com.media.editor.material.speechRecognition;

import android.view.View;

class SecondaryActionClickListener implements View.OnClickListener {
    final SpeechRecognitionDialogFragment fragment;

    SecondaryActionClickListener(SpeechRecognitionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onSecondaryAction();
        fragment.dismiss();
    }
}
