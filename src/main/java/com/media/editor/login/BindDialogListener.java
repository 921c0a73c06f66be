/*
 * Connects the phone dialog to LoginManager: each submitted phone is passed to queryBindStatus,
 * together with the activity, dialog and title fixed at construction.
 */
package com.media.editor.login;

import android.app.Activity;

/**
 * A phone entered in the bind dialog is checked against the server (queryBindStatus).
 */
class BindDialogListener implements PhoneInputDialog.OnPhoneSubmitListener {
    final LoginManager loginManager;
    final Activity activity;
    final PhoneInputDialog dialog;
    final String title;

    BindDialogListener(LoginManager loginManager, Activity activity, PhoneInputDialog dialog, String title) {
        this.loginManager = loginManager;
        this.activity = activity;
        this.dialog = dialog;
        this.title = title;
    }

    @Override
    public void onPhoneSubmit(String phone) {
        // The dialog and title are passed on unchanged, so queryBindStatus works with the same
        // dialog that collected the phone.
        loginManager.queryBindStatus(activity, phone, dialog, title);
    }
}
