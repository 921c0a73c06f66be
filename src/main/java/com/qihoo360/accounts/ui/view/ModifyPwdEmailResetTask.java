/*
 * Done action for the email password screen: it performs a click on the fragment's reset button,
 * reusing that button's listener.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class ModifyPwdEmailResetTask implements ViewBinder.Executable {

	final ModifyPwdEmailFragment fragment;
	
	ModifyPwdEmailResetTask(ModifyPwdEmailFragment f) {
		this.fragment = f;
	}

	@Override
	public void execute() {
		fragment.resetButton.performClick();
	}
	
}
