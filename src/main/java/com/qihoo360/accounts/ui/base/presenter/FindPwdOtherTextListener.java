/*
 * Text callback from the countdown task, bound to a FindPwdOtherPresenter whose view it reads on
 * each text change.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.util.CountdownTask.TextCallback;

class FindPwdOtherTextListener implements TextCallback {
    final FindPwdOtherPresenter presenter;

    FindPwdOtherTextListener(FindPwdOtherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTextChanged(String text) {
        Object view = presenter.view;
    }
}
