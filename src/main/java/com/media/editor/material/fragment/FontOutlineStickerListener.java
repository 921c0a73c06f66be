/*
 * Applies the outline dialog's current size and colour to each sticker it visits, then asks the
 * shared StickerController to refresh that sticker.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.listener.StickerActionListener;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.video.data.XunfeiSubtitleSticker;

class FontOutlineStickerListener implements StickerActionListener {
    final FragmentDialogFontOutline dialog;

    FontOutlineStickerListener(FragmentDialogFontOutline fragmentDialogFontOutline) {
        this.dialog = fragmentDialogFontOutline;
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
        if (mPasterSticker == null) {
            return;
        }
        // A negative outlineSize leaves both size and colour untouched. A colour is only applied
        // together with a non-negative size, and an empty colour string is skipped.
        if (this.dialog.outlineSize >= 0.0f) {
            mPasterSticker.setFontOutlineSize(this.dialog.outlineSize);
            if (!TextUtils.isEmpty(this.dialog.selectedColor)) {
                mPasterSticker.setFontOutlineColor(this.dialog.selectedColor);
            }
        }
        // Runs for every non-null sticker, even when nothing was set on it.
        com.media.editor.video.StickerController.getInstance().updateSticker(mPasterSticker, false);
    }
}
