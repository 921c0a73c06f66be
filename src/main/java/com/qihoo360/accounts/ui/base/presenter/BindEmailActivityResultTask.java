package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;

/**
 * Passes a result from a page opened by the bind-email page on to its caller.
 */
class BindEmailActivityResultTask implements Runnable {

    final BindEmailPresenter presenter;
    final int resultCode;
    final Intent data;

    BindEmailActivityResultTask(BindEmailPresenter presenter, int resultCode, Intent data) {
        this.presenter = presenter;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        presenter.activity.finishWithResult(resultCode, data);
    }
}
