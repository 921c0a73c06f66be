/*
 * Handles the dialog that FindPwdSmsView opens on back. Choices 0 and 1 both dismiss the dialog,
 * and only choice 1 also calls goBack. Any other value is ignored and leaves the dialog open.
 */
package com.qihoo360.accounts.ui.view;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class DelayHintCallback implements DialogButtonListener {
    final FindPwdSmsView view;

    DelayHintCallback(FindPwdSmsView view) {
        this.view = view;
    }

    @Override
    public void onClick(Dialog dialog, int which) {
        // 0 keeps waiting, 1 leaves the view
        switch (which) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                view.goBack();
                break;
            default:
                break;
        }
    }
}
