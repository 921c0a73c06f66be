/*
 * A click goes back through the presenter's activity at once, with no check on a code send or bind
 * request still running.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.view.View;

/**
 * The title bar's back control leaves the page.
 */
class BindEmailTitleBackListener implements View.OnClickListener {

    final BindEmailPresenter presenter;

    BindEmailTitleBackListener(BindEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.activity.goBack();
    }
}
