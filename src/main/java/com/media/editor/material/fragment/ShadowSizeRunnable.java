/*
 * Sticker visitor that passes the progress fixed at construction to the dialog's setAlphaProgress
 * for each subtitle view it is handed, so each progress value needs its own instance.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.video.data.XunfeiSubtitleSticker;

/**
 * Shows the font color dialog's alpha progress on each subtitle of its group.
 */
class ShadowSizeRunnable implements StickerActionListener {
    final FragmentDialogFontColor dialog;
    final int progress;

    ShadowSizeRunnable(FragmentDialogFontColor dialog, int progress) {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void visit(View sticker, XunfeiSubtitleSticker mPasterSticker) {
        // Only the view reaches the dialog; the sticker data argument is not passed on.
        dialog.setAlphaProgress(progress, sticker);
    }

    @Override
    public void onBatchFinished() {
    }
}
