/*
 * Sticker visitor that holds one radius value fixed at construction. Each visit hands that value,
 * the visited view and its sticker to the fragment's background-radius routine, so every sticker
 * in one pass gets the same radius.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.video.data.XunfeiSubtitleSticker;

class BackgroundRadiusStickerApplier implements StickerActionListener {
    final FragmentFontBackground fragment;
    final int value;

    BackgroundRadiusStickerApplier(FragmentFontBackground fragmentFontBackground, int radius) {
        fragment = fragmentFontBackground;
        value = radius;
    }

    @Override
    public void visit(View v, XunfeiSubtitleSticker xunfeiSubtitleSticker) {
        // The view and sticker are forwarded as received, without null checks.
        fragment.applyBackgroundRadius(value, v, xunfeiSubtitleSticker);
    }

    @Override
    public void onBatchFinished() {

    }

    @Override
    public boolean isSelectable() {
        return true;
    }


}
