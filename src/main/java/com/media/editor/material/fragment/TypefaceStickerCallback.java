/*
 * Applies a chosen typeface file to each visited subtitle sticker through fontDownloadManager.
 * When refreshIndex is true, subtitlePositionHelper also posts a size update keyed by the
 * sticker's index.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.listener.StickerActionListener;

import android.view.View;
import android.widget.RelativeLayout;

import com.media.editor.video.data.XunfeiSubtitleSticker;

class TypefaceStickerCallback implements StickerActionListener {
    final FragmentDialogFontTypeface dialog;
    final String fontName;
    final String path;
    /**
     * Fixed at construction; it decides whether visit requests the size update after the typeface
     * is applied.
     */
    final boolean refreshIndex;

    TypefaceStickerCallback(FragmentDialogFontTypeface fragmentDialogFontTypeface, String path, String fontName, boolean refreshIndex) {
        this.dialog = fragmentDialogFontTypeface;
        this.path = path;
        this.fontName = fontName;
        this.refreshIndex = refreshIndex;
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
        try {
            this.dialog.fontDownloadManager.applyTypefaceToSticker((RelativeLayout) sticker, this.path, this.fontName, true, mPasterSticker);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (this.refreshIndex) {
            this.dialog.subtitlePositionHelper.postStickerSizeWithFlag((RelativeLayout) sticker, true, mPasterSticker.getIndex());
        }
    }
}
