/*
 * Dialog button handler for the register screen. Button 2 ticks the fragment's agreement checkbox
 * if one exists, then calls the callback's onRefreshClick if a callback is set. Button 1 and any
 * other value do nothing.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class PromptDialogListener implements CommonPromptDialog.OnButtonClickListener {
	
	final MobileRegisterInputFragment presenter;
	final CaptchaRefreshCallback callback;
	
	PromptDialogListener(MobileRegisterInputFragment p, CaptchaRefreshCallback cb) {
		this.presenter = p;
		this.callback = cb;
	}

	@Override
	public void onButtonClick(View v, int which) {
		if (which == 1) {
		} else if (which == 2) {
			if (presenter.agreementView != null) {
				presenter.agreementView.setChecked(true);
			}
			if (callback != null) {
				callback.onRefreshClick();
			}
		}
	}
	
}
