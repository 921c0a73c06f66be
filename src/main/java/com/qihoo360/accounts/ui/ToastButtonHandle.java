/*
 * Lets a toast dialog's owner enable, disable or relabel one created button through the same
 * handle interface as the error dialog; getText keeps returning the label it was created with.
 */
package com.qihoo360.accounts.ui;

import android.widget.TextView;

import com.qihoo360.accounts.ui.base.dialog.ErrorDialogContract;

class ToastButtonHandle implements ErrorDialogContract.DialogButtonHandle {
	final ToastDialogView dialog;
	final TextView buttonView;
	final String text;

	ToastButtonHandle(ToastDialogView dialog, TextView buttonView, String text) {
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
