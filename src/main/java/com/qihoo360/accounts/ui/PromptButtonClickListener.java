/*
 * Forwards a click on a prompt dialog button to the dialog's current listener with that button's
 * index among the show labels.
 */
package com.qihoo360.accounts.ui;

import android.view.View;

class PromptButtonClickListener implements View.OnClickListener {
    final PromptDialogView dialog;
    final int id;

    PromptButtonClickListener(PromptDialogView dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        dialog.clickListener.onButtonClick(id);
    }
}
