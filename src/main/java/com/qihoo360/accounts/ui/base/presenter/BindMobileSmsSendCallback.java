/*
 * Handles the response to a bind-mobile API call for the number it was created with. On success it
 * re-enables submit, passes the number and two session values from the response to requestSmsCode,
 * and logs a success event. On error it clears the binding flag, hides the binding dialog, toasts
 * the message, re-enables submit and logs a failure event carrying the error details.
 */
package com.qihoo360.accounts.ui.base.presenter;

import java.util.HashMap;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Callback for SMS code request.
 */
class BindMobileSmsSendCallback implements AccountApiCallback {

    private final BindMobilePresenter presenter;
    private final String mobile;

    BindMobileSmsSendCallback(BindMobilePresenter presenter, String mobile) {
        this.presenter = presenter;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.presenter.view.setSubmitEnabled(true);
        // The response data holds the new session under "Q" and "T".
        this.presenter.requestSmsCode(mobile,
                                     response.getData().optString("Q"),
                                     response.getData().optString("T"));
        AccountStats.getInstance().onEvent("bindMobile_bindSuccess_jk");
    }

    @Override
    public void onError(int type, int code, String msg, ApiResponse response) {
        this.presenter.binding = false;
        this.presenter.hideBindingDialog();
        ToastManager.getInstance().show(this.presenter.activity,
                ErrorMessages.getMessage(this.presenter.activity, type, code, msg));
        this.presenter.view.setSubmitEnabled(true);
        HashMap<String, String> params = new HashMap<String, String>();
        // The details form one string, e.g. code 1020, type 2 and message "x" give "onSmsCodeError
        // : errorcode=1020,errorType=2,errorMsg=x".
        params.put("error", "onSmsCodeError : errorcode=" + code + ",errorType=" + type + ",errorMsg=" + msg);
        AccountStats.getInstance().onEvent("bindMobile_bindFail_jk", params);
    }
}
