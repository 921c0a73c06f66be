/*
 * Sticker visitor that forwards each visited sticker view to the projection dialog's
 * applyShadowLayer, with the font path and position fixed at construction.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.listener.StickerActionListener;

import android.view.View;

import com.media.editor.video.data.XunfeiSubtitleSticker;

class TypefaceItemStickerCallback implements StickerActionListener {
    final FragmentDialogFontProjection dialog;
    final String fontPath;
    final int position;

    TypefaceItemStickerCallback(FragmentDialogFontProjection fragmentDialogFontProjection, String fontPath, int position) {
        this.dialog = fragmentDialogFontProjection;
        this.fontPath = fontPath;
        this.position = position;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void onBatchFinished() {
    }

    @Override
    public void visit(View sticker, XunfeiSubtitleSticker mPasterSticker) {
        // The visited view is the target instead of the dialog's own view. The sticker data object
        // is not used, and null stickers are not filtered here.
        this.dialog.applyShadowLayer(this.fontPath, this.position, sticker);
    }
}
