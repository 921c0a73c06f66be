/*
 * Click handler that leaves the change-bind-phone screen by calling goBack on the activity held by
 * its presenter.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.view.View;

class ChangeBindPhoneBackClickListener implements View.OnClickListener {

    final BaseChangeBindPhonePresenter presenter;

    ChangeBindPhoneBackClickListener(BaseChangeBindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.activity.goBack();
    }
}
