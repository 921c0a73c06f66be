/*
 * One-shot layout callback that sets a list item's height from its measured width at a ratio of
 * 149 to 351, storing the float result in the adapter's itemHeight.
 */
package com.media.editor.material.adpter;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

class RatioLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PIPOfficalListItemsAdapter adapter;
    final PIPOfficalListItemsAdapter.PIPOfficalListHolder holder;

    RatioLayoutListener(PIPOfficalListItemsAdapter adapter, PIPOfficalListItemsAdapter.PIPOfficalListHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        holder.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = holder.rootLayout.getWidth();
        // Float division keeps the fraction until the int cast below: a width of 1080 gives
        // 458.46, which is stored as is and applied as 458.
        adapter.itemHeight = width * 149 / 351.0f;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams();
        layoutParams.height = (int) adapter.itemHeight;
        holder.rootLayout.setLayoutParams(layoutParams);
    }
}
