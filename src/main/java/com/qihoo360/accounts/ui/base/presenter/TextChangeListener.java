package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.util.CountdownTask;

/**
 * Puts the code read from an SMS into the view; skipped when the view is null.
 */
class TextChangeListener implements CountdownTask.TextCallback {
    final MobileRegisterPresenter presenter;

    TextChangeListener(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTextChanged(String text) {
        if (presenter.view != null) {
            presenter.view.fillVerifyCode(text);
        }
    }
}
