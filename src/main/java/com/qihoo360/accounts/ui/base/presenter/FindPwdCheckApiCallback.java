package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

/**
 * Checks the phone before sending the SMS; the SMS is sent only after this check succeeds.
 */
class FindPwdCheckApiCallback implements AccountApiCallback {
    final FindPwdInputPresenter outer;
    final String mobile;

    FindPwdCheckApiCallback(FindPwdInputPresenter caller, String mobile) {
        outer = caller;
        this.mobile = mobile;
    }
    @Override
    public void onError(int errno, int errType, String errMsg, ApiResponse response) {
        outer.mIsSendingSms = false;
        outer.closeLoadingDialog();
        // This error type carries a redirect; the response must then be a WebRedirectResponse, or
        // the cast fails.
        if (errType == 1040503) {
            FindPwdInputPresenter.WebRedirectResponse info = (FindPwdInputPresenter.WebRedirectResponse) response;
            // Title and url are written into the shared args, so they stay in them for later
            // views.
            outer.mArgs.putString("title", info.redirectInfo.title);
            outer.mArgs.putString("url", info.redirectInfo.jumpTo);
            outer.showView("qihoo_account_web_view", outer.mArgs);
        } else {
            outer.handleCheckError(errno, errType, errMsg);
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        outer.sendSmsToMobile(mobile);
    }
}
