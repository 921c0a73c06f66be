package com.media.editor.material.adpter;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import common.logger.Logger2;

/**
 * Fallback sizing: makes the thumbnail square from its measured width. It then stores the height
 * so later binds size the item directly.
 */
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
        // Removed first so it runs only once per registration.
        holder.backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int height = holder.backgroundImage.getWidth();

        //原图高
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.backgroundImage.getLayoutParams();
        layoutParams.height = height;
        holder.backgroundImage.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();
        layoutParams2.height = height;
        holder.backgroundLayout.setLayoutParams(layoutParams2);

        adapter.itemHeight = height;
    }
}
