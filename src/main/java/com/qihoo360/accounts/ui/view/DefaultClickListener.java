/*
 * Click handler that hides the soft keyboard by giving the fragment's activity and root view to
 * KeyboardUtils.hideSoftInput, whichever view was clicked.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class DefaultClickListener implements View.OnClickListener {
	
	final MobileRegisterInputFragment presenter;
	
	DefaultClickListener(MobileRegisterInputFragment p) {
		this.presenter = p;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtils.hideSoftInput(presenter.activity, presenter.rootView);
	}
	
}
