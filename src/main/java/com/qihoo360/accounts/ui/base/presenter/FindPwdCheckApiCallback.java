/*
 * Handles the phone check of FindPwdInputPresenter: success sends the SMS code to the checked
 * number, and an error opens a web page or shows a phone error.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class FindPwdCheckApiCallback implements AccountApiCallback {
    final FindPwdInputPresenter outer;
    final String mobile;

    FindPwdCheckApiCallback(FindPwdInputPresenter caller, String mobile) {
        outer = caller;
        this.mobile = mobile;
    }
    @Override
    public void onError(int errorType, int errorCode, String errMsg, ApiResponse response) {
        outer.phoneChecking = false;
        outer.hideCheckDialog();
        // For code 1040503 the response must be a WebRedirectResponse, as FindPwdResponseFactory
        // builds; its title and jumpTo go into savedState before the web view opens.
        if (errorCode == 1040503) {
            FindPwdInputPresenter.WebRedirectResponse info = (FindPwdInputPresenter.WebRedirectResponse) response;
            outer.savedState.putString("title", info.errorDetail.title);
            outer.savedState.putString("url", info.errorDetail.jumpTo);
            outer.navigateTo("qihoo_account_web_view", outer.savedState);
        } else {
            outer.showPhoneError(errorType, errorCode, errMsg);
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // phoneChecking and the check dialog stay as they are on success; FindPwdSmsCallback
        // clears both in each of its outcomes.
        outer.sendSmsCode(mobile);
    }
}
