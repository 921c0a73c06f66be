/*
 * Global-layout listener that holds a ViewTracker reference yet performs no work on any layout
 * pass.
 */
package com.dratalia.videoplayer.tracker;

import android.view.ViewTreeObserver;

/**
 * Empty LayoutListener
 */
class EmptyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ViewTracker viewTracker;

    EmptyLayoutListener(ViewTracker viewTracker) {
        this.viewTracker = viewTracker;
    }

    @Override
    public void onGlobalLayout() {

    }
}
