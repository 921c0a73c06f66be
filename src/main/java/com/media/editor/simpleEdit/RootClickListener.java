package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Consumes taps on the screen's root so they do not reach the screen below.
 */
class RootClickListener implements View.OnClickListener {
    final Object fragment;

    RootClickListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    RootClickListener(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
    }
}
