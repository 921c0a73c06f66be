package com.media.editor.material.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.media.editor.video.data.XunfeiSubtitleSticker;

/**
 * Applies a typeface to one sticker view. The optional refresh recasts the view and needs a
 * non-null sticker.
 */
class Typeface2StickerCallback implements com.media.editor.material.callback.StickerActionListener {
    final FragmentDialogFontTypefaceRecyclerV2 dialog;
    final String fontName;
    final String path;
    final boolean refreshIndex;

    Typeface2StickerCallback(FragmentDialogFontTypefaceRecyclerV2 fragmentDialogFontTypefaceRecyclerV2, String str, String str2, boolean z) {
        this.dialog = fragmentDialogFontTypefaceRecyclerV2;
        this.path = str;
        this.fontName = str2;
        this.refreshIndex = z;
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
        try {
            this.dialog.downloadHelper.applyTypeface((RelativeLayout) sticker, this.path, this.fontName, true, mPasterSticker);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (this.refreshIndex) {
            this.dialog.subtitleHelper.refreshSticker((RelativeLayout) sticker, true, mPasterSticker.getIndex());
        }
    }
}
