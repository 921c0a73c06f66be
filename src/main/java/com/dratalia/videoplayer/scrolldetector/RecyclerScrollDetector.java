/*
 * Watches a RecyclerView's scroll state for the player's scroll detection. The constructor
 * registers the detector as a scroll listener on the given RecyclerView, so state callbacks begin
 * as soon as the object exists. Each state change is copied into scrollState and passed on to
 * onScrollStateUpdated. The detector also returns the RecyclerView as its view, keeps a tracker
 * set from outside, and reports isScrollable as false.
 */
package com.dratalia.videoplayer.scrolldetector;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Scroll detector for a RecyclerView
 */
public class RecyclerScrollDetector extends RecyclerView.OnScrollListener implements ScrollDetector {


    private com.dratalia.videoplayer.tracker.ViewTracker tracker;
    private RecyclerView recyclerView;
    /**
     * Starts idle; only the three RecyclerView states change it, so any other value leaves the
     * last known state in place.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    public RecyclerScrollDetector(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public View getView() {
        return recyclerView;
    }

    @Override
    public void setTracker(com.dratalia.videoplayer.tracker.ViewTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public void onScrollStopped() {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // An unrecognised newState falls through every case, so onScrollStateUpdated still runs,
        // but with the previous state.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                scrollState = RecyclerView.SCROLL_STATE_IDLE;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                scrollState = RecyclerView.SCROLL_STATE_DRAGGING;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                scrollState = RecyclerView.SCROLL_STATE_SETTLING;
                break;

        }
        onScrollStateUpdated(scrollState);
    }

    @Override
    public void onScrollStateUpdated(int state) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }
}
