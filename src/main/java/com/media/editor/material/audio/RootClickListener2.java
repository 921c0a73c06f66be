package com.media.editor.material.audio;

import android.view.View;

/**
 * Takes taps on the mask panel's root so they do not reach the editor below it.
 */
class RootClickListener2 implements View.OnClickListener {
    final PipMaskFragment fragment;

    RootClickListener2(PipMaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
