/*
 * Cancel handler that dismisses the dialog and re-applies the stored fontPath and fontId to its
 * content view.
 */
package com.media.editor.material.fragment;

import android.view.View;
import android.widget.RelativeLayout;

class RecyclerTypefaceCancelClick implements android.view.View.OnClickListener {
    final FragmentDialogFontTypefaceRecyclerV dialog;

    RecyclerTypefaceCancelClick(FragmentDialogFontTypefaceRecyclerV fragmentDialogFontTypefaceRecyclerV) {
        this.dialog = fragmentDialogFontTypefaceRecyclerV;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        try {
            this.dialog.downloadHelper.applyTypeface((RelativeLayout) this.dialog.viewContent, this.dialog.fontPath, this.dialog.fontId);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
