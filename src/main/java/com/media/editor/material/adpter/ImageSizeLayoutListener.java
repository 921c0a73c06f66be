/*
 * One-shot global layout listener. After the thumbnail has been measured, it derives a cell height
 * from the thumbnail's width, stores it in the adapter's shared itemHeight and applies it to the
 * item layout.
 */
package com.media.editor.material.adpter;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class ImageSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TypefaceAdapter adapter;
    final TypefaceAdapter.ViewHolder holder;

    ImageSizeLayoutListener(TypefaceAdapter typefaceAdapter, TypefaceAdapter.ViewHolder holder) {
        this.adapter = typefaceAdapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so the resize runs once per registration. This also
        // keeps the layout pass caused by setLayoutParams from calling it again.
        holder.thumbImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = holder.thumbImage.getWidth();

        // Uses integer math for a 64:96 ratio. For example, a width of 192 px gives 192*64/96 =
        // 128 px.
        adapter.itemHeight = width * 64 / 96; //按设计64:96比例
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.itemLayout.getLayoutParams();
        params.height = adapter.itemHeight;
        holder.itemLayout.setLayoutParams(params);
    }
}
