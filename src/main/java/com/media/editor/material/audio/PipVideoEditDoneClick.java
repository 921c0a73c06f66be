/*
 * A click on its view dismisses the picture-in-picture edit fragment through dismissWithUndo,
 * adding nothing.
 */
package com.media.editor.material.audio;

import android.view.View;

class PipVideoEditDoneClick implements View.OnClickListener {
    final PipVideoEditFragment fragment;

    PipVideoEditDoneClick(PipVideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissWithUndo();
    }
}
