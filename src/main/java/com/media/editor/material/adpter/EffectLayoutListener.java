/*
 * Fallback layout callback for the effect grid, used only when the computed cell height is not
 * positive. After the thumbnail is laid out, it takes the thumbnail's width as the height of both
 * the image and its background. It then saves that height in the adapter so later rows size
 * themselves directly.
 */
package com.media.editor.material.adpter;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import common.logger.Logger2;

class EffectLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EffectGridAdapter adapter;
    final EffectGridAdapter.EffectViewHolder holder;

    EffectLayoutListener(EffectGridAdapter adapter, EffectGridAdapter.EffectViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        Logger2.e("mtest", "resetHeight " + " addOnGlobalLayoutListener ");
        // Removing itself first limits this to one run, since the height changes below cause
        // another layout pass.
        holder.backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Width is used as height to make the thumbnail square.
        int height = holder.backgroundImage.getWidth();

        //原图高
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.backgroundImage.getLayoutParams();
        imageParams.height = height;
        holder.backgroundImage.setLayoutParams(imageParams);

        RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();
        backgroundParams.height = height;
        holder.backgroundLayout.setLayoutParams(backgroundParams);

        // Saved last, so later adjustItemHeight calls take the direct branch instead of
        // registering another listener.
        adapter.itemHeight = height;
    }
}
