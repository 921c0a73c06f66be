/*
 * Click handler that sends the password screen's host activity back through goBack, ignoring the
 * clicked view.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.view.View;

class ModifyPwdCloseListener implements View.OnClickListener {
    final ModifyPwdPresenter presenter;

    ModifyPwdCloseListener(ModifyPwdPresenter p) {
        presenter = p;
    }

    @Override
    public void onClick(View view) {
        presenter.activity.goBack();
    }
}
