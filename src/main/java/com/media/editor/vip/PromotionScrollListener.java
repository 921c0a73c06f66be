/*
 * Scroll listener for the promotion fragment's list. Both callbacks only call the superclass, so
 * unlike RecyclerScrollListener it never pauses or resumes the timer.
 */
package com.media.editor.vip;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class PromotionScrollListener extends RecyclerView.OnScrollListener {

    final FragmentVipActivityPromotion fragment;

    PromotionScrollListener(FragmentVipActivityPromotion fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

    }
}
