/*
 * Reacts to a request whose success leads to sendSmsToNumber for the stored mobile number. On
 * failure it clears requesting and then either opens a web page or shows the error.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class CaptchaWebVerifyListener implements AccountApiCallback {
    final CaptchaVerifyPresenter presenter;
    /**
     * Kept from construction so that success sends to the same number the request was made for.
     */
    final String mobile;

    CaptchaWebVerifyListener(CaptchaVerifyPresenter captchaVerifyPresenter, String mobile) {
        this.presenter = captchaVerifyPresenter;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        this.presenter.sendSmsToNumber(this.mobile);
    }

    @Override
    public void onFailure(int errorType, int errorCode, String message, ApiResponse apiResponse) {
        this.presenter.requesting = false;
        this.presenter.showLoading();
        // this code carries a page that has to be opened in the web view
        if (errorCode == 1040503) {
            // The cast expects an ErrorDetailResponse; title and jumpTo from its errorDetail go
            // into savedState under "title" and "url" before navigating.
            CaptchaVerifyPresenter.ErrorDetailResponse errorDetailResponse = (CaptchaVerifyPresenter.ErrorDetailResponse) apiResponse;
            this.presenter.savedState.putString("title", errorDetailResponse.errorDetail.title);
            this.presenter.savedState.putString("url", errorDetailResponse.errorDetail.jumpTo);
            this.presenter.navigateTo("qihoo_account_web_view", this.presenter.savedState);
            return;
        }
        this.presenter.showErrorMessage(errorType, errorCode, message);
    }
}
