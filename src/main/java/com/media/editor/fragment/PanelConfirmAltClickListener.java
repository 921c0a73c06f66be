/*
 * Confirm handler for a bottom dialog. On click, it cancels recognition on the editor's
 * recordHelper when there is one, dismisses the dialog, and then runs the given action if it is
 * not null.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.util.CommonBottomDialog;

class PanelConfirmAltClickListener implements View.OnClickListener {
    final Runnable runnable;
    final CommonBottomDialog panel_quary;
    final Fragment_Edit editor;

    PanelConfirmAltClickListener(Fragment_Edit j, CommonBottomDialog commonBottomDialog, Runnable runnable) {
        this.editor = j;
        this.panel_quary = commonBottomDialog;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        if (this.editor.recordHelper != null) {
            this.editor.recordHelper.cancelRecognition();
        }
        this.panel_quary.dismiss();
        if (this.runnable != null) {
            this.runnable.run();
        }
    }
}
