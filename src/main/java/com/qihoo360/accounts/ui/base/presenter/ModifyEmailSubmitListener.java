/*
 * Click handler that forwards a tap on its view to the presenter's submitNewEmail, ignoring which
 * view was clicked.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.view.View;

class ModifyEmailSubmitListener implements View.OnClickListener {

    final ModifyEmailPresenter presenter;

    ModifyEmailSubmitListener(ModifyEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.submitNewEmail();
    }
}
