/*
 * Sticker visitor that carries one alpha progress value fixed at construction. Each visit forwards
 * that value, together with the visited view and sticker, to the fragment's background-alpha
 * routine, so every sticker in a pass gets the same value.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.video.data.XunfeiSubtitleSticker;

class BackgroundAlphaStickerApplier implements StickerActionListener {
    final FragmentFontBackground fragment;
    final int progress;

    BackgroundAlphaStickerApplier(FragmentFontBackground fragmentFontBackground, int alphaProgress) {
        fragment = fragmentFontBackground;
        progress = alphaProgress;
    }

    @Override
    public void visit(View v, XunfeiSubtitleSticker xunfeiSubtitleSticker) {
        // Neither the view nor the sticker is checked for null here.
        fragment.applyBackgroundAlpha(progress, v, xunfeiSubtitleSticker);
    }

    @Override
    public void onBatchFinished() {

    }

    @Override
    public boolean isSelectable() {
        return true;
    }


}
