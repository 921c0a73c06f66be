package com.qihoo360.accounts.ui.base.util;

import android.app.Dialog;

/**
 * Told which button of an account dialog was tapped (the button's view id); a page overrides
 * the name it uses.
 */
public interface DialogButtonListener {

    default void onClick(Dialog dialog, int buttonId) {
    }

    default void onButtonClick(Dialog dialog, int buttonId) {
    }

    default void onDialogButtonClick(Dialog dialog, int buttonId) {
    }
}
