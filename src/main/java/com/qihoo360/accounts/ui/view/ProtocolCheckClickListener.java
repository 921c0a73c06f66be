/*
 * Click handler that makes an action depend on the license checkbox. If it is unchecked, the
 * handler shows the license prompt with the same callback and hides the keyboard. If it is
 * checked, the handler calls the callback's onRefreshClick directly, and a null callback makes the
 * click do nothing.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class ProtocolCheckClickListener implements View.OnClickListener {

	final MobileRegisterInputFragment presenter;
	final CaptchaRefreshCallback callback;

	ProtocolCheckClickListener(MobileRegisterInputFragment p, CaptchaRefreshCallback cb) {
		this.presenter = p;
		this.callback = cb;
	}

	@Override
	public void onClick(View v) {
		if (!presenter.isProtocolChecked()) {
			presenter.showLicensePrompt(presenter.savedState, callback);
			KeyboardUtils.hideKeyboard(presenter.activity);
		} else {
			if (callback != null) {
				callback.onRefreshClick();
			}
		}
	}
}
