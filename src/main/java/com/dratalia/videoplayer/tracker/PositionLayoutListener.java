package com.dratalia.videoplayer.tracker;

import android.view.ViewTreeObserver;

/**
 * Observe layout changes and update the tracked view position
 * while tracking is active
 */
class PositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ViewTracker viewTracker;

    PositionLayoutListener(ViewTracker viewTracker) {
        this.viewTracker = viewTracker;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes outside tracking are ignored so the follower is not moved for an idle
        // tracker.
        if (viewTracker.trackerState.isTracking()) {
            viewTracker.updatePosition(viewTracker.trackView,viewTracker.followerView);
        }
    }
}
