/*
 * Handles the server's answer to a bind-mobile request for BindMobilePresenter. Success and both
 * error paths first clear the presenter's binding flag and hide its binding dialog. Success then
 * stamps the account on the result, notifies the optional action callback and hands the user info
 * back to the calling screen. Errors only show a toast built from the error type, code and
 * message.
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
 * Callback for binding result processing.
 */
class BindMobileBindCallback implements BindCallback {

    private final BindMobilePresenter presenter;

    BindMobileBindCallback(BindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // The account string is the country code joined directly to the stored phone, e.g. a
        // country code "86" and phone "13800000000" give "8613800000000" before formatAccount.
        result.account = AccountUtils.formatAccount(this.presenter.countryCode + this.presenter.mPhone);
        this.presenter.binding = false;
        this.presenter.hideBindingDialog();

        // Notify success via callback
        if (this.presenter.actionCallback != null) {
            this.presenter.actionCallback.bindMobileSuccess(this.presenter.activity, result);
        }

        // Return result to parent
        Intent intent = this.presenter.activity.getIntent();
        Bundle extras = new Bundle();
        extras.putParcelable("qihoo_account_user_info", result.getUserInfo());
        // The extras go onto the activity's own launch intent, which is then returned with result
        // code 2834.
        intent.putExtras(extras);
        this.presenter.activity.returnResult(2834, intent);
    }

    @Override
    public void onError(int type, int code, String msg) {
        this.presenter.binding = false;
        this.presenter.hideBindingDialog();
        ToastManager.getInstance().show(this.presenter.activity,
                ErrorMessages.getMessage(this.presenter.activity, type, code, msg));
    }

    /**
     * Tips are ignored, so the binding flag and dialog are left as they are.
     */
    @Override
    public void onTips(String tips) {
    }

    @Override
    public void onRequestError(int type, int code, String msg) {
        this.presenter.binding = false;
        this.presenter.hideBindingDialog();
        ToastManager.getInstance().show(this.presenter.activity,
                ErrorMessages.getMessage(this.presenter.activity, type, code, msg));
    }
}
