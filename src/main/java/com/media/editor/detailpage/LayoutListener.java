/*
 * Forwards every global layout pass of the observed view tree to the fragment's onLayoutChanged.
 */
package com.media.editor.detailpage;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardAwareFragment fragment;

    LayoutListener(KeyboardAwareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        this.fragment.onLayoutChanged();
    }
}
