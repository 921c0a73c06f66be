/*
 * Dialog button handler: when button 2 is pressed it asks the dialog's presenter to start auth
 * login with the stored page name and listener. Button 1 and any other value do nothing.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.d.AuthLoginListener;

class AuthLoginPromptListener implements CommonPromptDialog.OnButtonClickListener {

	final AuthLoginDialog dialog;
	final String pageName;
	final AuthLoginListener listener;

	AuthLoginPromptListener(AuthLoginDialog dialog, String pageName, AuthLoginListener l) {
		this.dialog = dialog;
		this.pageName = pageName;
		this.listener = l;
	}

	@Override
	public void onButtonClick(View v, int which) {
		if (which == 1) {
		} else if (which == 2) {
			dialog.presenter.startAuthLogin(pageName, listener);
		}
	}
}
