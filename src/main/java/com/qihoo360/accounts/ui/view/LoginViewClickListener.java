/*
 * Click handler that moves from the register fragment to the login view, first setting the
 * auto-login flag to false in the saved-state bundle that it passes to replaceView.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

class LoginViewClickListener implements View.OnClickListener {

	final MobileRegisterInputFragment presenter;

	LoginViewClickListener(MobileRegisterInputFragment p) {
		this.presenter = p;
	}

	@Override
	public void onClick(View v) {
		presenter.savedState.putBoolean("_quc_subpage_auto_login", false);
		presenter.replaceView("qihoo_account_login_view", presenter.savedState, true);
	}

}
