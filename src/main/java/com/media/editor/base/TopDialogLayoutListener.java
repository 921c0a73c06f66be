/*
 * Global layout callback that checks the fragment's root view for null on each pass and otherwise
 * changes nothing.
 */
package com.media.editor.base;

import android.view.ViewTreeObserver;

class TopDialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseDialogFragment fragment;

    TopDialogLayoutListener(BaseDialogFragment baseTopDialogFragment) {
        this.fragment = baseTopDialogFragment;
    }

    @Override
    public void onGlobalLayout() {
        if (this.fragment.rootView == null) {
        }
    }
}
