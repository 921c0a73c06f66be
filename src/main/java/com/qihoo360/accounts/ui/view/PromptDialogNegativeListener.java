/*
 * Closes the prompt dialog through DialogManager under its dialogKey. Then, when the dialog has a
 * listener, it passes the tapped view with code 2, where the positive listener uses 1.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.tools.DialogManager;

class PromptDialogNegativeListener implements View.OnClickListener {
    final CommonPromptDialog dialog;

    PromptDialogNegativeListener(CommonPromptDialog promptDialog) {
        dialog = promptDialog;
    }

    @Override
    public void onClick(View v) {
        DialogManager.getInstance().dismiss(dialog.dialogKey, dialog);
        if (null != dialog.listener) {
            dialog.listener.onButtonClick(v, 2);
        }
    }
}
