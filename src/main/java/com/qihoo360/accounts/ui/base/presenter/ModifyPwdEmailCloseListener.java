/*
 * Click handler that makes the email password screen's host activity go back, whatever view was
 * clicked.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.view.View;

class ModifyPwdEmailCloseListener implements View.OnClickListener {
    final ModifyPwdEmailPresenter presenter;

    ModifyPwdEmailCloseListener(ModifyPwdEmailPresenter p) {
        presenter = p;
    }

    @Override
    public void onClick(View view) {
        presenter.activity.goBack();
    }
}
