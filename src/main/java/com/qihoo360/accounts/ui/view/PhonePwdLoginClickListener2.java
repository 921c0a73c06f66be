/*
 * Click handler that replaces the register fragment with the phone-password login view, passing
 * along the fragment's saved-state bundle and true as replaceView's third argument.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

class PhonePwdLoginClickListener2 implements View.OnClickListener {

	final MobileRegisterInputFragment presenter;

	PhonePwdLoginClickListener2(MobileRegisterInputFragment p) {
		this.presenter = p;
	}

	@Override
	public void onClick(View view) {
		presenter.replaceView(
				"qihoo_account_phone_pwd_login_view",
				presenter.savedState,
				true);
	}
}
