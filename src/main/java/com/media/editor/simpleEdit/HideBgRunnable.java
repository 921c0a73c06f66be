package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Hides the background shown while the editor starts.
 */
class HideBgRunnable implements Runnable {
    final Fragment_SplitScreen fragment;

    HideBgRunnable(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.bgEditView.setVisibility(View.GONE);
    }
}
