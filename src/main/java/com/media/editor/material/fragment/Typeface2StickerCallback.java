/*
 * Applies a chosen typeface file to each visited subtitle sticker through fontHelper. When
 * refreshIndex is true, previewHelper also posts a size update keyed by that sticker's index.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.listener.StickerActionListener;

import android.view.View;
import android.widget.RelativeLayout;

import com.media.editor.video.data.XunfeiSubtitleSticker;

class Typeface2StickerCallback implements StickerActionListener {
    final FragmentDialogFontTypefaceRecyclerV2 dialog;
    final String fontName;
    final String path;
    /**
     * Set at construction; it controls whether visit requests the size update after the font is
     * applied.
     */
    final boolean refreshIndex;

    Typeface2StickerCallback(FragmentDialogFontTypefaceRecyclerV2 fragmentDialogFontTypefaceRecyclerV2, String path, String fontName, boolean refreshIndex) {
        this.dialog = fragmentDialogFontTypefaceRecyclerV2;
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
            this.dialog.fontHelper.applyTypefaceToSticker((RelativeLayout) sticker, this.path, this.fontName, true, mPasterSticker);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (this.refreshIndex) {
            this.dialog.previewHelper.postStickerSizeWithFlag((RelativeLayout) sticker, true, mPasterSticker.getIndex());
        }
    }
}
