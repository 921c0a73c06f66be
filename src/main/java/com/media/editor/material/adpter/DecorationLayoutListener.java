/*
 * One-shot layout callback that turns a decoration cell square once its thumbnail has been laid
 * out. It reads the thumbnail's measured width, stores it in the adapter's shared itemHeight, and
 * applies it as the height of both the background and the row root.
 */
package com.media.editor.material.adpter;

import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

class DecorationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DecorationGridAdapter adapter;
    final DecorationGridAdapter.DecorationViewHolder holder;

    DecorationLayoutListener(DecorationGridAdapter adapter, DecorationGridAdapter.DecorationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this run once per registration; otherwise each height change
        // would trigger another layout and call it again.
        holder.backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = holder.backgroundImage.getWidth();
        // Storing the width lets later getView calls size rows directly through adjustItemHeight.
        adapter.itemHeight = width;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();
        layoutParams.height = adapter.itemHeight;
        holder.backgroundLayout.setLayoutParams(layoutParams);

        // root item takes the measured width as its height too
        AbsListView.LayoutParams layoutParamRoot = (AbsListView.LayoutParams)
                holder.rootLayout.getLayoutParams();
        // The cast holds because the grid attaches AbsListView params to the row, which was
        // inflated without a parent.
        layoutParamRoot.height = adapter.itemHeight;
        holder.rootLayout.setLayoutParams(layoutParamRoot);
    }
}
