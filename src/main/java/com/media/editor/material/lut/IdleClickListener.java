/*
 * Consumes clicks with no action; setting it as a view's listener makes that view clickable.
 */
package com.media.editor.material.lut;

import android.view.View;

/**
 * Click listener that does nothing
 */
class IdleClickListener implements View.OnClickListener {
    final LutDialogFragment fragment;

    IdleClickListener(LutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
