package com.media.editor.material.fragment;

import android.view.View;

/**
 * Cancel button of the outline dialog: closes it and shows the sticker's stored outline again.
 */
class ExpandUpdateListener implements View.OnClickListener {
    final FragmentDialogFontOutline dialog;

    ExpandUpdateListener(FragmentDialogFontOutline dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.subtitleSticker != null) {
            // The group is given the stored values too when the dialog closes.
            dialog.outlineSize = dialog.subtitleSticker.getFontOutlineSize();
            dialog.selectedColor = dialog.subtitleSticker.getFontOutlineColor();
            dialog.applyOutlineSize(dialog.outlineSize, dialog.contentView);
            dialog.applyOutlineColor(dialog.selectedColor, dialog.contentView);
        }
    }
}
