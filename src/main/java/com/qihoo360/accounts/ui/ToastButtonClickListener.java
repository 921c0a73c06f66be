/*
 * Forwards a click on a toast dialog button to the dialog's current listener, with the button's
 * index.
 */
package com.qihoo360.accounts.ui;

import android.view.View;

class ToastButtonClickListener implements View.OnClickListener {
	final ToastDialogView dialog;
	final int id;

	ToastButtonClickListener(ToastDialogView dialog, int id) {
		this.dialog = dialog;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		dialog.clickListener.onButtonClick(id);
	}
}
