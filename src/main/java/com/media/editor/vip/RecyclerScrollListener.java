/*
 * Pauses FragmentVip's feature auto-scroll while the user drags or a fling settles, and restarts
 * it through initTimer once the list comes to rest.
 */
package com.media.editor.vip;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener{

    final FragmentVip fragment;

    RecyclerScrollListener(FragmentVip fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
        newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // 用户拖动或惯性滚动中，停止自动滚动
            fragment.stopTimer();
        }else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 用户停止滚动后，恢复自动滚动
            fragment.initTimer();
        }
    }

    /**
     * onScrolled only calls the superclass; the strip's position isn't tracked here.
     */
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

    }
}
