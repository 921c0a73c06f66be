package com.media.editor.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes touches on the packaging page so they do not reach the page below.
 */
class PackagingRootTouchListener implements View.OnTouchListener {
    final Fragment_Packaging fragment;

    PackagingRootTouchListener(final Fragment_Packaging fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        return true;
    }
}
