/*
 * Continues the new-phone flow after the check call: on success it asks the presenter to request
 * an SMS code for fullPhone with the "Q" and "T" values from the response data; on error it only
 * shows a toast.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Callback for new phone check API call.
 */
class BindNewPhoneCheckCallback implements AccountApiCallback {

    private final BindNewPhonePresenter presenter;

    BindNewPhoneCheckCallback(BindNewPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // opt returns null for a missing key, and a null passes the String cast.
        this.presenter.requestSmsCode(this.presenter.fullPhone,
                (String) response.getData().opt("Q"),
                (String) response.getData().opt("T"));
    }

    @Override
    public void onError(int type, int code, String msg, ApiResponse response) {
        ToastManager.getInstance().show(this.presenter.activity,
                ErrorMessages.getMessage(this.presenter.activity, type, code, msg));
    }
}
