/*
 * Sticker visitor that, for any non-null visited sticker, copies the fragment's current background
 * colour, alpha and radius onto the fragment's own sticker field. The visited view and sticker are
 * not written.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.video.data.XunfeiSubtitleSticker;

class BackgroundStickerApplier implements StickerActionListener {
    final FragmentFontBackground fragment;

    BackgroundStickerApplier(FragmentFontBackground fragmentFontBackground) {
        fragment = fragmentFontBackground;
    }

    @Override
    public void visit(View v, XunfeiSubtitleSticker xunfeiSubtitleSticker) {
        if (xunfeiSubtitleSticker == null) return;
        fragment.sticker.backgroundColor = fragment.backgroundColor;
        // Alpha is turned from a percentage into a fraction: 40 becomes 0.4F. Multiplying by 1.0F
        // first keeps the division in floating point.
        fragment.sticker.backgroundAlpha = fragment.alpha * 1.0F / 100F;
        fragment.sticker.backgroundRadius = fragment.backgroundRadius;
    }

    @Override
    public void onBatchFinished() {

    }

    @Override
    public boolean isSelectable() {
        return true;
    }


}
