/*
 * Countdown listener that pushes each new countdown text to the change-bind-phone view.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.util.CountdownTask;

class ChangeBindPhoneInputListener implements CountdownTask.Listener {

    final BaseChangeBindPhonePresenter presenter;

    ChangeBindPhoneInputListener(BaseChangeBindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onInputChanged(String text) {
        // Updates that arrive while the presenter has no view are dropped.
        if (presenter.view != null) {
            presenter.view.showCountdownText(text);
        }
    }
}
