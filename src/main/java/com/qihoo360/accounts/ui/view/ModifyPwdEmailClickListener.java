/*
 * Reset-button click handler installed by ModifyPwdEmailFragment.setResetListener. Each click
 * calls the callback's onRefreshClick, and a null callback makes the click do nothing.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class ModifyPwdEmailClickListener implements View.OnClickListener {
	
	final ModifyPwdEmailFragment fragment;
	final CaptchaRefreshCallback callback;
	
	ModifyPwdEmailClickListener(ModifyPwdEmailFragment f, CaptchaRefreshCallback cb) {
		this.fragment = f;
		this.callback = cb;
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.onRefreshClick();
		}
	}
	
}
