package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.tools.CountdownHelper.TickListener;

/**
 * Writes each countdown text to the view, skipping ticks that arrive while the view is null.
 */
class FindPwdPhoneTextListener implements TickListener {
    final FindPwdPresenter presenter;

    FindPwdPhoneTextListener(FindPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTick(String text) {
        if (presenter.view != null) {
            presenter.view.setTickText(text);
        }
    }
}
