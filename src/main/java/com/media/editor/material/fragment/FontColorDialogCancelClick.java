package com.media.editor.material.fragment;

import android.view.View;

/**
 * Cancel button of the font color dialog: closes it and shows the sticker's stored color and
 * alpha again.
 */
class FontColorDialogCancelClick implements View.OnClickListener {
    final FragmentDialogFontColor dialog;

    FontColorDialogCancelClick(FragmentDialogFontColor dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.subtitleSticker != null) {
            dialog.applyFontColor(dialog.subtitleSticker.getFontColor(), dialog.contentView);
            float alpha = dialog.subtitleSticker.getFontAlpha();
            if (alpha >= 0 && alpha <= 1) {
                dialog.setAlphaProgress((int) (alpha * (dialog.progressMax - dialog.progressMin)), dialog.contentView);
            }
        }
    }
}
