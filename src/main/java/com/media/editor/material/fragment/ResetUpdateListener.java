/*
 * Visits subtitle stickers and applies the outline width given at construction to each sticker's
 * view through the outline dialog.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.video.data.XunfeiSubtitleSticker;

/**
 * Shows the outline width on each subtitle of the outline dialog's group.
 */
class ResetUpdateListener implements StickerActionListener {
    final FragmentDialogFontOutline dialog;
    final float width;

    ResetUpdateListener(FragmentDialogFontOutline dialog, float width) {
        this.dialog = dialog;
        this.width = width;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void visit(View sticker, XunfeiSubtitleSticker mPasterSticker) {
        // Only the view is passed on, and the width is the same for every sticker in the batch.
        dialog.applyOutlineSize(width, sticker);
    }

    @Override
    public void onBatchFinished() {
    }
}
