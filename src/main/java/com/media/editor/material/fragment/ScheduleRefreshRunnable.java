/*
 * Sticker visitor that calls the dialog's applyFontColor for each subtitle view it is handed,
 * using the color fixed at construction.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.video.data.XunfeiSubtitleSticker;

/**
 * Shows the font color dialog's color on each subtitle of its group.
 */
class ScheduleRefreshRunnable implements StickerActionListener {
    final FragmentDialogFontColor dialog;
    final String color;

    ScheduleRefreshRunnable(FragmentDialogFontColor dialog, String color) {
        this.dialog = dialog;
        this.color = color;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void visit(View sticker, XunfeiSubtitleSticker mPasterSticker) {
        dialog.applyFontColor(color, sticker);
    }

    /**
     * Nothing needs to happen after the last sticker, since each visit has already applied the
     * color.
     */
    @Override
    public void onBatchFinished() {
    }
}
