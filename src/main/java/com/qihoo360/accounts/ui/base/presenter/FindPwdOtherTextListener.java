package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.tools.CountdownHelper.TickListener;

/**
 * Tick callback from the countdown; it reads the view but changes nothing.
 */
class FindPwdOtherTextListener implements TickListener {
    final FindPwdOtherPresenter presenter;

    FindPwdOtherTextListener(FindPwdOtherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTick(String text) {
        Object view = presenter.view;
    }
}
