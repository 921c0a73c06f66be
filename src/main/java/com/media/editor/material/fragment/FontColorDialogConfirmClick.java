package com.media.editor.material.fragment;

import android.view.View;

/**
 * Confirm button of the font color dialog: the shown color is kept and written to the sticker
 * when the dialog closes.
 */
class FontColorDialogConfirmClick implements View.OnClickListener {
    final FragmentDialogFontColor dialog;

    FontColorDialogConfirmClick(FragmentDialogFontColor dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.isChanged = true;
        dialog.dismiss();
    }
}
