package com.media.editor.vip;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pauses the carousel's automatic scrolling of FragmentVipOne while the user drags or flings it, and resumes
 * it when the list stops.
 */
class FeatureScrollListener2 extends RecyclerView.OnScrollListener {
    final FragmentVipOne fragment;

    FeatureScrollListener2(FragmentVipOne fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            fragment.cancelTimer();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.initTimer();
        }
    }
}
