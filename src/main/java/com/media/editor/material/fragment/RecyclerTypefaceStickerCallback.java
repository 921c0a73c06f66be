/*
 * Applies a chosen typeface file to each visited subtitle sticker through the dialog's download
 * helper. When refreshIndex is set, it also posts a size update for that sticker by its index.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.listener.StickerActionListener;

import android.view.View;
import android.widget.RelativeLayout;

import com.media.editor.video.data.XunfeiSubtitleSticker;

class RecyclerTypefaceStickerCallback implements StickerActionListener {
    final FragmentDialogFontTypefaceRecyclerV dialog;
    final String fontName;
    final String path;
    /**
     * Decides whether visit also requests a size update after the font is applied.
     */
    final boolean refreshIndex;

    RecyclerTypefaceStickerCallback(FragmentDialogFontTypefaceRecyclerV fragmentDialogFontTypefaceRecyclerV, String path, String fontName, boolean refreshIndex) {
        this.dialog = fragmentDialogFontTypefaceRecyclerV;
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
            this.dialog.downloadHelper.applyTypefaceToSticker((RelativeLayout) sticker, this.path, this.fontName, true, mPasterSticker);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (this.refreshIndex) {
            this.dialog.subtitleHelper.postStickerSizeWithFlag((RelativeLayout) sticker, true, mPasterSticker.getIndex());
        }
    }
}
