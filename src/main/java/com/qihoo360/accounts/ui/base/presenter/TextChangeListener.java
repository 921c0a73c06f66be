package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.tools.CountdownTimer;

/**
 * Forwards countdown text to the view; skipped when the view is null.
 */
class TextChangeListener implements CountdownTimer.TickListener {
    final MobileRegisterPresenter presenter;

    TextChangeListener(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTick(String text) {
        if (presenter.view != null) {
            presenter.view.updateCountdownText(text);
        }
    }
}
