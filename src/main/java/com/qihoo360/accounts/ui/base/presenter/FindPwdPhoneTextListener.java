package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.util.CountdownTask.TextCallback;

/**
 * Writes each code read from an SMS into the view, skipping codes that arrive while the view is null.
 */
class FindPwdPhoneTextListener implements TextCallback {
    final FindPwdPresenter presenter;

    FindPwdPhoneTextListener(FindPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTextChanged(String text) {
        if (presenter.view != null) {
            presenter.view.setSmsCode(text);
        }
    }
}
