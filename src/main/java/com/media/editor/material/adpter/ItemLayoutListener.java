/*
 * One-shot global-layout callback that makes a material grid item square: once the background
 * image has been measured, its width becomes the adapter's shared maxItemHeight and is applied as
 * the height of both the background layout and the row's root layout.
 */
package com.media.editor.material.adpter;

import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

class ItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MaterialAdapter adapter;
    final MaterialAdapter.MaterialViewHolder holder;

    ItemLayoutListener(MaterialAdapter adapter, MaterialAdapter.MaterialViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the callback runs once per registration; otherwise every later layout
        // pass would resize again.
        holder.backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = holder.backgroundImage.getWidth();
        adapter.maxItemHeight = width;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();
        layoutParams.height = adapter.maxItemHeight;
        holder.backgroundLayout.setLayoutParams(layoutParams);

        AbsListView.LayoutParams rootLayoutParams = (AbsListView.LayoutParams) holder.rootLayout.getLayoutParams();
        rootLayoutParams.height = adapter.maxItemHeight;
        holder.rootLayout.setLayoutParams(rootLayoutParams);
    }
}
