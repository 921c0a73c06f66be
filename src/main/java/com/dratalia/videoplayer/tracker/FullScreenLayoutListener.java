/*
 * On each global layout pass, asks the tracker to refresh its layout, but only while it reports
 * full-screen or floating-window mode.
 */
package com.dratalia.videoplayer.tracker;

import android.view.ViewTreeObserver;

/**
 * Observe the FullScreen mode
 */
class FullScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ViewTracker viewTracker;

    FullScreenLayoutListener(ViewTracker viewTracker) {
        this.viewTracker = viewTracker;
    }

    @Override
    public void onGlobalLayout() {
        if (viewTracker.isFullScreen() || viewTracker.isFloatWindow()) {
            viewTracker.refreshLayout();
        }
    }
}
