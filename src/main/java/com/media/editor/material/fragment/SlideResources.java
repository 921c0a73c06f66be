/*
 * Sticker visitor that calls the outline dialog's applyOutlineColor for each subtitle view it is
 * handed, using the color fixed at construction.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.video.data.XunfeiSubtitleSticker;

/**
 * Shows the outline color on each subtitle of the outline dialog's group.
 */
class SlideResources implements StickerActionListener {
    final FragmentDialogFontOutline dialog;
    final String color;

    SlideResources(FragmentDialogFontOutline dialog, String color) {
        this.dialog = dialog;
        this.color = color;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void visit(View sticker, XunfeiSubtitleSticker mPasterSticker) {
        // Only the view reaches the dialog; the sticker data argument is not passed on.
        dialog.applyOutlineColor(color, sticker);
    }

    @Override
    public void onBatchFinished() {
    }
}
