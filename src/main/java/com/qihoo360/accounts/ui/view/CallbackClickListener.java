/*
 * Click handler that passes each click to the stored callback's onRefreshClick. When the callback
 * is null the click does nothing, and the clicked view is never read.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class CallbackClickListener implements View.OnClickListener {
	
	final MobileRegisterInputFragment presenter;
	final CaptchaRefreshCallback callback;
	
	CallbackClickListener(MobileRegisterInputFragment p, CaptchaRefreshCallback cb) {
		this.presenter = p;
		this.callback = cb;
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.onRefreshClick();
		}
	}
	
}
