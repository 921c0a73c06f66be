package com.media.editor.material.lut;

import android.view.View;

/**
 * Click listener that does nothing
 */
class NoOpClickListener implements View.OnClickListener {
    final LutDialogFragment fragment;

    NoOpClickListener(LutDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty so clicks are consumed without passing through to views below.
     */
    @Override
    public void onClick(View view) {
    }
}
