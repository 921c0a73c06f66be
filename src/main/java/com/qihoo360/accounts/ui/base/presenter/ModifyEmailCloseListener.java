/*
 * Click handler for the email-change screen that makes the presenter's host activity go back,
 * whatever view was clicked.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.view.View;

class ModifyEmailCloseListener implements View.OnClickListener {

    final ModifyEmailPresenter presenter;

    ModifyEmailCloseListener(ModifyEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.activity.goBack();
    }
}
