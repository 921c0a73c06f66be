/*
 * Done action for the email screen: it performs a click on the fragment's reset button, reusing
 * that button's listener.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class ModifyEmailResetTask implements ViewBinder.Executable {

	final ModifyEmailFragment fragment;
	
	ModifyEmailResetTask(ModifyEmailFragment f) {
		this.fragment = f;
	}

	@Override
	public void execute() {
		fragment.resetEmailButton.performClick();
	}
	
}
