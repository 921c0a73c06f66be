/*
 * One-shot layout listener that makes an emoji cell square by setting the background layout's
 * height to its measured width. It is registered by StickerTabAdapter.adjustItemHeightByWidth.
 */
package com.media.editor.material.adpter;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class ThumbHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StickerTabAdapter.StickerTabViewHolder holder;
    final StickerTabAdapter outerAdapter;

    ThumbHeightLayoutListener(StickerTabAdapter adapter, StickerTabAdapter.StickerTabViewHolder holder) {
        this.outerAdapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters itself first, because changing the layout params triggers another layout
        // pass that would otherwise call this again.
        holder.bgLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.bgLayout.getLayoutParams();
        layoutParams.height = holder.bgLayout.getWidth();
        holder.bgLayout.setLayoutParams(layoutParams);
    }
}
