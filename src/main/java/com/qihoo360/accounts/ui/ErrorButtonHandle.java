/*
 * Lets the owner of an error dialog change one button after it is created: enable or disable it
 * and replace its label. getText returns the label given at creation, not any text set later.
 */
package com.qihoo360.accounts.ui;

import android.widget.TextView;

import com.qihoo360.accounts.ui.base.dialog.ErrorDialogContract;

class ErrorButtonHandle implements ErrorDialogContract.DialogButtonHandle {
    final ErrorDialogView dialog;
    final TextView buttonView;
    final String text;

    ErrorButtonHandle(ErrorDialogView dialog, TextView buttonView, String text) {
        this.dialog = dialog;
        this.buttonView = buttonView;
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setEnable(boolean e) {
        buttonView.setEnabled(e);
    }

    @Override
    public void setText(String text) {
        buttonView.setText(text);
    }
}
