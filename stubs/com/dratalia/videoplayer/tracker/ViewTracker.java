/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.tracker;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import com.dratalia.videoplayer.scrolldetector.ScrollDetector;

/** Keeps a follower view over the tracked view while its list scrolls. */
public abstract class ViewTracker extends d implements ViewTreeObserver.OnScrollChangedListener {

    /** Whether the follower is moved with the tracked view. */
    public static class TrackerState {
        boolean tracking;

        public boolean isTracking() {
            return tracking;
        }
    }

    final Activity activity;
    final TrackerState trackerState = new TrackerState();
    final FrameLayout followerView;
    View trackView;
    private ViewGroup parent;
    private FloatVpRelativeLayout floatView;
    private View container;

    ViewTracker(Activity activity) {
        this.activity = activity;
        followerView = new FrameLayout(activity);
        followerView.getViewTreeObserver().addOnGlobalLayoutListener(new PositionLayoutListener(this));
        followerView.getViewTreeObserver().addOnGlobalLayoutListener(new FullScreenLayoutListener(this));
    }

    @Override
    public void a(ScrollDetector detector) {
        detector.setTracker(this);
        aR(detector.getView());
    }

    @Override
    public void aP(View trackView) {
        this.trackView = trackView;
        trackerState.tracking = true;
        attach();
        updatePosition(trackView, followerView);
    }

    @Override
    public void aR(View container) {
        if (this.container != null) {
            this.container.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
        this.container = container;
        container.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public void aS(View parent) {
        if (parent instanceof ViewGroup) {
            this.parent = (ViewGroup) parent;
            if (followerView.getParent() != null) {
                attach();
            }
        }
    }

    /** Shows the float window over the base container (the activity's content when none is set). */
    @Override
    public void aT(FloatVpRelativeLayout floatView) {
        removeFloatView();
        this.floatView = floatView;
        if (floatView.getParent() == null) {
            ViewGroup over = container instanceof ViewGroup ? (ViewGroup) container
                    : (ViewGroup) activity.findViewById(android.R.id.content);
            over.addView(floatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        refreshLayout();
    }

    private void removeFloatView() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
    }

    @Override
    public void cu(boolean tracking) {
        trackerState.tracking = tracking;
        if (tracking) {
            removeFloatView();
            floatView = null;
            attach();
            onScrollChanged();
        }
    }

    @Override
    public View MI() {
        return trackView;
    }

    /** Puts the follower into its parent: the float window, the set parent or the activity's content. */
    void attach() {
        ViewGroup target = floatView != null ? floatView
                : parent != null ? parent : (ViewGroup) activity.findViewById(android.R.id.content);
        if (followerView.getParent() != target) {
            detach();
            // in the float window the video lies under its controls
            target.addView(followerView, target == floatView ? 0 : -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        followerView.setVisibility(View.VISIBLE);
    }

    void detach() {
        if (followerView.getParent() != null) {
            ((ViewGroup) followerView.getParent()).removeView(followerView);
        }
    }

    @Override
    public void onScrollChanged() {
        if (trackerState.isTracking() && trackView != null) {
            updatePosition(trackView, followerView);
        }
    }

    /**
     * Places the follower over the tracked view, in the follower's parent's coordinates; in full
     * screen or a float window it fills its parent instead ({@link #refreshLayout}).
     */
    void updatePosition(View track, View follower) {
        if (track == null || follower.getParent() == null || isFullScreen() || isFloatWindow()) {
            return;
        }
        int[] trackLoc = new int[2];
        int[] parentLoc = new int[2];
        track.getLocationInWindow(trackLoc);
        ((View) follower.getParent()).getLocationInWindow(parentLoc);
        follower.setTranslationX(trackLoc[0] - parentLoc[0]);
        follower.setTranslationY(trackLoc[1] - parentLoc[1]);
        ViewGroup.LayoutParams lp = follower.getLayoutParams();
        if (lp.width != track.getWidth() || lp.height != track.getHeight()) {
            lp.width = track.getWidth();
            lp.height = track.getHeight();
            follower.setLayoutParams(lp);
        }
    }

    public boolean isFullScreen() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isFloatWindow() {
        return floatView != null;
    }

    /** In full screen or a float window the follower fills its parent instead of tracking. */
    void refreshLayout() {
        if (!isFullScreen() && !isFloatWindow()) {
            return;
        }
        attach();
        followerView.setTranslationX(0);
        followerView.setTranslationY(0);
        ViewGroup.LayoutParams lp = followerView.getLayoutParams();
        if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT || lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            followerView.setLayoutParams(lp);
        }
    }
}
