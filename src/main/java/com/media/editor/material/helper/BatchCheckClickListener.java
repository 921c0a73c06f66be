/*
 * Click handler that only dismisses the check dialog passed to its constructor, without deleting
 * anything or reading the dialog's checked state.
 */
package com.media.editor.material.helper;

import android.view.View;

import com.media.editor.util.CheckDialog;

class BatchCheckClickListener implements View.OnClickListener {
    final XunfeiSubtitleManager helper;
    final CheckDialog batchCheck;

    BatchCheckClickListener(XunfeiSubtitleManager manager, CheckDialog checkDialog) {
        this.helper = manager;
        this.batchCheck = checkDialog;
    }

    @Override
    public void onClick(View view) {
        this.batchCheck.dismiss();
    }
}
