/*
 * Click handler for the cancel button of the overwrite dialog, which only dismisses the dialog.
 */
package com.media.editor.material.helper;

import android.view.View;

import com.media.editor.util.CheckDialog;

class CancelDeleteListener implements View.OnClickListener {
    final XunfeiSubtitleManager manager;
    final CheckDialog dialog;

    CancelDeleteListener(XunfeiSubtitleManager manager, CheckDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
