package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.video.data.XunfeiSubtitleSticker;

/**
 * Sticker callback that forwards a captured path and position to applyProjectionToSticker for the
 * given sticker view.
 */
class TypefaceItemStickerCallback implements com.media.editor.material.callback.StickerActionListener {
    final FragmentDialogFontProjection dialog;
    final String fontPath;
    final int position;

    TypefaceItemStickerCallback(FragmentDialogFontProjection fragmentDialogFontProjection, String str, int n) {
        this.dialog = fragmentDialogFontProjection;
        this.fontPath = str;
        this.position = n;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public void onDetached() {
    }

    @Override
    public void applyToSticker(View sticker, XunfeiSubtitleSticker mPasterSticker) {
        // The parsed sticker argument is ignored; only the view is used.
        this.dialog.applyProjectionToSticker(this.fontPath, this.position, sticker);
    }
}
