/*
 * One-shot layout listener that, once a grid thumbnail has been measured, derives a row height
 * from its width and caches it on the adapter. It then applies that height to the holder's
 * background layout. Later rows read the cached value in StickerTabAdapter.adjustImageHeight and
 * can size themselves without waiting for a layout pass.
 */
package com.media.editor.material.adpter;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class ImageHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StickerTabAdapter.StickerTabViewHolder holder;
    final StickerTabAdapter outerAdapter;

    ImageHeightLayoutListener(StickerTabAdapter adapter, StickerTabAdapter.StickerTabViewHolder holder) {
        this.outerAdapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters itself first, because setLayoutParams below triggers another layout pass
        // that would otherwise call this again.
        holder.bgImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int actualWidth = holder.bgImage.getWidth();
        // Width is scaled by 68/77 in integer math, then capped at 68 dp. For example, at density
        // 3 a width of 231 px gives 204 px (68 dp) and is kept. A width of 308 px gives 272 px
        // (about 90.7 dp, above 69), so it is capped to 204 px.
        outerAdapter.imageHeight = actualWidth * 68 / 77;
        if ((outerAdapter.imageHeight / outerAdapter.density) > 69) {
            outerAdapter.imageHeight = 68 * outerAdapter.density;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.bgLayout.getLayoutParams();
        layoutParams.height = (int) outerAdapter.imageHeight;
        holder.bgLayout.setLayoutParams(layoutParams);
    }
}
