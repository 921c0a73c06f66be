package com.media.editor.vip;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pauses the carousel's automatic scrolling of FragmentVipOverSea while the user drags or flings it, and resumes
 * it when the list stops.
 */
class FeatureScrollListener extends RecyclerView.OnScrollListener {
    final FragmentVipOverSea fragment;

    FeatureScrollListener(FragmentVipOverSea fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            fragment.stopTimer();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.initTimer();
        }
    }
}
