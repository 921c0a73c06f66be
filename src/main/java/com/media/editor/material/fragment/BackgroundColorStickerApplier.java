/*
 * Sticker visitor that holds one colour string fixed at construction. Each visit passes that
 * colour, the visited view and its sticker to the fragment's background-colour routine, so a pass
 * uses the same colour even if a new swatch is picked meanwhile.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.video.data.XunfeiSubtitleSticker;

class BackgroundColorStickerApplier implements StickerActionListener {
    final FragmentFontBackground fragment;
    final String color;

    BackgroundColorStickerApplier(FragmentFontBackground fragmentFontBackground, String colorValue) {
        fragment = fragmentFontBackground;
        color = colorValue;
    }

    @Override
    public void visit(View v, XunfeiSubtitleSticker xunfeiSubtitleSticker) {
        // No null checks are made on the view or the sticker before delegating.
        fragment.applyBackgroundColor(color, v, xunfeiSubtitleSticker);
    }

    @Override
    public void onBatchFinished() {

    }

    @Override
    public boolean isSelectable() {
        return true;
    }




}
