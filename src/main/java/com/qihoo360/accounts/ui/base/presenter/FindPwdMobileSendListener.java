/*
 * Callback for an API call made before an SMS code is sent to a mobile number. On success it goes
 * on to send the code to the stored mobile. On error it either opens a web page taken from the
 * error detail or shows a phone error.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.os.Bundle;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class FindPwdMobileSendListener implements AccountApiCallback {
    final FindPwdPresenter presenter;
    final String mobile;

    FindPwdMobileSendListener(FindPwdPresenter presenter, String mobile) {
        this.presenter = presenter;
        this.mobile = mobile;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg, ApiResponse response) {
        // Both error paths first clear sendingSms and hide the loading view.
        presenter.sendingSms = false;
        presenter.dismissLoading();

        // this error carries a page to open instead of a message
        if (errorCode == 1040503) {
            // The cast requires the response to be a DetailedResponse, which
            // FindPwdResponseFactory2 builds; title and url are written into the presenter's own
            // args bundle, replacing earlier values under those keys.
            FindPwdPresenter.DetailedResponse detailedResponse = (FindPwdPresenter.DetailedResponse) response;
            Bundle args = presenter.args;
            args.putString("title", detailedResponse.errDetail.title);
            args.putString("url", detailedResponse.errDetail.jumpTo);
            presenter.navigateTo("qihoo_account_web_view", args);
        } else {
            presenter.showPhoneError(errorType, errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        presenter.sendSmsCode(mobile);
    }
}
