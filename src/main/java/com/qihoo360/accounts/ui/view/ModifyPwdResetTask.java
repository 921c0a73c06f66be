/*
 * Done action for the phone password screen: it performs a click on the fragment's reset button,
 * reusing that button's listener.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class ModifyPwdResetTask implements ViewBinder.Executable {

	final ModifyPwdFragment fragment;
	
	ModifyPwdResetTask(ModifyPwdFragment f) {
		this.fragment = f;
	}

	@Override
	public void execute() {
		fragment.resetButton.performClick();
	}
	
}
