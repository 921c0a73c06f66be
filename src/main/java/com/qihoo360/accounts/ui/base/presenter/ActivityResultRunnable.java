/*
 * Runnable that, when run, finishes the presenter's activity with the result code and intent
 * captured when it was built.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;

class ActivityResultRunnable implements Runnable {
    final ModifyEmailPresenter presenter;
    final int resultCode;
    final Intent data;

    ActivityResultRunnable(ModifyEmailPresenter presenter, int resultCode, Intent data) {
        this.presenter = presenter;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        presenter.activity.finishWithResult(resultCode, data);
    }
}
