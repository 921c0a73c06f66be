/*
 * Cancel handler that dismisses the dialog and re-applies fontPath with selectedFontId to
 * contentView through fontHelper.
 */
package com.media.editor.material.fragment;

import android.view.View;
import android.widget.RelativeLayout;

class Typeface2CancelClick implements android.view.View.OnClickListener {
    final FragmentDialogFontTypefaceRecyclerV2 dialog;

    Typeface2CancelClick(FragmentDialogFontTypefaceRecyclerV2 fragmentDialogFontTypefaceRecyclerV2) {
        this.dialog = fragmentDialogFontTypefaceRecyclerV2;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        try {
            this.dialog.fontHelper.applyTypeface((RelativeLayout) this.dialog.contentView, this.dialog.fontPath, this.dialog.selectedFontId);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
