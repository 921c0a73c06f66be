/*
 * Sticker visitor that holds one font-alpha progress fixed at construction. Each visit passes it,
 * the visited view and its sticker to the static applyFontAlpha, so every sticker in a pass
 * receives the same alpha.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.video.data.XunfeiSubtitleSticker;

class FontColorStickerApplier implements StickerActionListener {
    final FragmentFontColor fragment;
    final int progress;

    FontColorStickerApplier(FragmentFontColor fragmentFontColor, int alphaProgress) {
        fragment = fragmentFontColor;
        progress = alphaProgress;
    }

    @Override
    public void visit(View v, XunfeiSubtitleSticker xunfeiSubtitleSticker) {
        // The view and sticker are forwarded without null checks.
        FragmentFontColor.applyFontAlpha(fragment, progress, v, xunfeiSubtitleSticker);
    }

    @Override
    public void onBatchFinished() {

    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
