/*
 * Handles the result of submitting the emailed code for a password reset, in the same shape as the
 * mobile flow. codeRequested is cleared and the pending dialog dismissed first. Then success goes
 * to handleFindPwdResponse and failure to showError, each with its own email tracking event.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import java.util.HashMap;

class FindPwdOtherEmailSmsListener implements AccountApiCallback {
    final FindPwdOtherPresenter presenter;

    FindPwdOtherEmailSmsListener(FindPwdOtherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg, ApiResponse response) {
        presenter.codeRequested = false;
        presenter.dismissPendingDialog();
        presenter.showError(errorType, errorCode, errorMsg);
        HashMap<String, String> map = new HashMap<>();
        // The error text joins code, type and message in that order, with no space after each
        // comma, the same format the mobile flow records.
        map.put("error", "onSmsCodeError : errorcode=" + errorCode + ",errorType=" + errorType + ",errorMsg=" + errorMsg);
        AccountStats.getInstance().trackEventWithParams("emailRePwdSms_submitFail_jk", map);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        presenter.codeRequested = false;
        presenter.dismissPendingDialog();

        presenter.handleFindPwdResponse(response);
        AccountStats.getInstance().trackEvent("emailRePwdSms_submitSuccess_jk");
    }
}
