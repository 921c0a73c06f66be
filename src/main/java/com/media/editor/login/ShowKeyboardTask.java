/*
 * Raises the soft keyboard on the phone field after PhoneInputDialog's delayed post, and skips it
 * when the field is null.
 */
package com.media.editor.login;

import com.media.editor.Course.ViewUtil;

class ShowKeyboardTask implements Runnable {
    final PhoneInputDialog phoneDialog;

    ShowKeyboardTask(PhoneInputDialog dialog) {
        this.phoneDialog = dialog;
    }

    @Override
    public void run() {
        if (phoneDialog.phoneEdit != null) {
            ViewUtil.showKeyboard(phoneDialog.phoneEdit);
        }
    }
}
