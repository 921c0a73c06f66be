package com.qihoo360.accounts.ui.base.presenter;

import android.view.View;

/**
 * The bind control submits the email and its code.
 */
class BindEmailConfirmListener implements View.OnClickListener {

    final BindEmailPresenter presenter;

    BindEmailConfirmListener(BindEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.verifyBindEmail();
    }
}
