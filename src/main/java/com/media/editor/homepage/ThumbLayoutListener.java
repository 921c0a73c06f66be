/*
 * Sets a production thumbnail's height from its measured width once layout has run. It keeps the
 * thumbnail at 16:9 without fixing a height up front.
 */
package com.media.editor.homepage;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Sizes a production's thumbnail to 16:9 of its laid-out width, once.
 */
class ThumbLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyProductionAdapter adapter;
    final MyProductionAdapter.ProductionHolder holder;

    ThumbLayoutListener(MyProductionAdapter adapter, MyProductionAdapter.ProductionHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before anything else, so the listener runs once, even on the early return below,
        // and later layout passes do not resize again.
        holder.thumbnail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = holder.thumbnail.getWidth();
        if (width <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = holder.thumbnail.getLayoutParams();
        // Integer math, for example a width of 320 gives 320 * 9 / 16 = 180.
        params.height = width * 9 / 16;
        holder.thumbnail.setLayoutParams(params);
    }
}
