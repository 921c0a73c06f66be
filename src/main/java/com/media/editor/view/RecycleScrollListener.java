/*
 * Scroll listener tied to a MyRecycleView. Both callbacks only pass through to the
 * RecyclerView.OnScrollListener defaults, so attaching it changes no scrolling behavior.
 */
package com.media.editor.view;

import androidx.recyclerview.widget.RecyclerView;

class RecycleScrollListener extends RecyclerView.OnScrollListener {
    final MyRecycleView owner;

    RecycleScrollListener(MyRecycleView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
