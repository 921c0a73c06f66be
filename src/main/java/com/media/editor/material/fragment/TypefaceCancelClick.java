/*
 * Cancel handler that dismisses the dialog and re-applies selectedFontId and fontDir to
 * contentView through fontDownloadManager.
 */
package com.media.editor.material.fragment;

import android.view.View;
import android.widget.RelativeLayout;

class TypefaceCancelClick implements android.view.View.OnClickListener {
    final FragmentDialogFontTypeface dialog;

    TypefaceCancelClick(FragmentDialogFontTypeface fragmentDialogFontTypeface) {
        this.dialog = fragmentDialogFontTypeface;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        try {
            this.dialog.fontDownloadManager.applyTypeface((RelativeLayout) this.dialog.contentView, this.dialog.selectedFontId, this.dialog.fontDir);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
