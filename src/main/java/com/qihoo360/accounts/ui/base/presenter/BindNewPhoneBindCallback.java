/*
 * Handles the result of binding a new phone number. Success formats fullPhone as the account,
 * tells the optional action callback, and returns the user info to the caller on the activity's
 * own intent with result code 2834. Both error paths only show a toast, and tips are ignored.
 * Unlike the bind-mobile callback, it resets no binding flag or dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.accounts.api.auth.callback.BindCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Callback for new phone bind action (update phone number on existing account).
 */
class BindNewPhoneBindCallback implements BindCallback {

    private final BindNewPhonePresenter presenter;

    BindNewPhoneBindCallback(BindNewPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // Only fullPhone is formatted; no country code is prepended here.
        result.account = AccountUtils.formatAccount(this.presenter.fullPhone);

        // Notify success via callback
        if (this.presenter.actionCallback != null) {
            this.presenter.actionCallback.bindMobileSuccess(this.presenter.activity, result);
        }

        // Return result to parent
        Intent intent = this.presenter.activity.getIntent();
        Bundle extras = new Bundle();
        extras.putParcelable("qihoo_account_user_info", result.getUserInfo());
        intent.putExtras(extras);
        this.presenter.activity.returnResult(2834, intent);
    }

    @Override
    public void onError(int type, int code, String msg) {
        ToastManager.getInstance().show(this.presenter.activity,
                ErrorMessages.getMessage(this.presenter.activity, type, code, msg));
    }

    @Override
    public void onTips(String tips) {
    }

    @Override
    public void onRequestError(int type, int code, String msg) {
        ToastManager.getInstance().show(this.presenter.activity,
                ErrorMessages.getMessage(this.presenter.activity, type, code, msg));
    }
}
