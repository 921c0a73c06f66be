/*
 * Scroll listener that keeps a running horizontal offset on a CardItemRecycleView: each onScrolled
 * call adds -dx to its overScrollOffset, so scrolling by 50 and then back by 20 leaves it 30
 * lower.
 */
package com.media.editor.view.cardrecycle;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a CardItemRecycleView's overScrollOffset in step with its scrolling.
 */
class CardItemScrollListener extends RecyclerView.OnScrollListener {
    int lastScrollState;
    final CardItemRecycleView itemRecycler;

    CardItemScrollListener(CardItemRecycleView itemRecycleView) {
        itemRecycler = itemRecycleView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        itemRecycler.overScrollOffset += -dx;
    }
}
