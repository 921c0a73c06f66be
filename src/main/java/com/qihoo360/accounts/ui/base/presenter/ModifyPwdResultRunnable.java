/*
 * Deferred task that finishes the password presenter's activity with the result code and Intent
 * stored when it was created, so the result can be delivered later.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;

class ModifyPwdResultRunnable implements Runnable {
    final ModifyPwdPresenter presenter;
    final int resultCode;
    final Intent resultIntent;

    ModifyPwdResultRunnable(ModifyPwdPresenter p, int code, Intent intent) {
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
