package com.media.editor.material.fragment;

import android.view.View;

/**
 * Confirm button of the outline dialog: the shown outline is kept and written to the sticker when
 * the dialog closes.
 */
class ShrinkUpdateListener implements View.OnClickListener {
    final FragmentDialogFontOutline dialog;

    ShrinkUpdateListener(FragmentDialogFontOutline dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.isChanged = true;
        dialog.dismiss();
    }
}
