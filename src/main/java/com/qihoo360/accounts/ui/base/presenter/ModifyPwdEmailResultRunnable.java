/*
 * Deferred task that finishes the email password presenter's activity with the result code and
 * Intent captured when the task was built, so it can be run later.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;

class ModifyPwdEmailResultRunnable implements Runnable {
    final ModifyPwdEmailPresenter presenter;
    final int resultCode;
    final Intent resultIntent;

    ModifyPwdEmailResultRunnable(ModifyPwdEmailPresenter p, int code, Intent intent) {
        presenter = p;
        resultCode = code;
        resultIntent = intent;
    }

    @Override
    public void run() {
        //跳转返回
        presenter.activity.finishWithResult(resultCode, resultIntent);
    }
}
