/*
 * Handles the login that follows an email registration for EmailRegisterPresenter. Each outcome
 * first clears checkInProgress and hides the check dialog. On success it saves the login type and
 * lets the presenter's callback take over if it handles the result; otherwise the result goes to
 * the activity and a statistics event is logged. An error goes to onRegisterError with a failure
 * event, and a failure only shows a toast.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.text.TextUtils;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.api.auth.callback.LoginCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

import java.util.HashMap;
import java.util.Map;

class EmailRegisterLoginCallback implements LoginCallback {
    final EmailRegisterPresenter emailRegisterPresenter;

    EmailRegisterLoginCallback(EmailRegisterPresenter caller) {
        emailRegisterPresenter = caller;
    }
    @Override
    public void onLoginCanceled() {
        emailRegisterPresenter.checkInProgress = false;
        emailRegisterPresenter.hideCheckDialog();

    }

    @Override
    public void onLoginSuccess(LoginResult resultInfo) {
        emailRegisterPresenter.checkInProgress = false;
        // The login type is saved even when the callback then takes over.
        new ActivityDataReader(emailRegisterPresenter.activity).saveLoginType("default_360");
        emailRegisterPresenter.hideCheckDialog();

        // When the callback returns true, both the activity's handleLoginSuccess and the success
        // event are skipped.
        if (emailRegisterPresenter.callback != null && emailRegisterPresenter.callback.handleRegisterSuccess(
                emailRegisterPresenter.activity, resultInfo)) { //交给上层处理
            return;
        }

        emailRegisterPresenter.activity.handleLoginSuccess(resultInfo);

        AccountStats.getInstance().onEvent("emailSms_submitSuccess_jk");

    }

    @Override
    public void onLoginError(int errorType, int errorCode, String errMsg) {
        emailRegisterPresenter.checkInProgress = false;
        emailRegisterPresenter.hideCheckDialog();
        // The result of handleErrorCode is not used, so onRegisterError runs for every error code.
        ErrorMessages.handleErrorCode(errorCode);

        emailRegisterPresenter.onRegisterError(errorType, errorCode, errMsg);

        Map<String,Object> map = new HashMap<String,Object>();
        map.put("error","onSmsCodeError : errorcode=" + errorCode + ",errorType="+errorType+",errorMsg="+errMsg);
        AccountStats.getInstance().onEvent("emailSms_submitFail_jk", map);
    }

    @Override
    public void onLoginFailed(int errorType, int errorCode, String errMsg) {
        emailRegisterPresenter.checkInProgress = false;

        emailRegisterPresenter.hideCheckDialog();
        // A failure with an empty or null message shows no toast.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastManager.getInstance().showToast(emailRegisterPresenter.activity, ErrorMessages.getErrorMessage(emailRegisterPresenter.activity, errorType, errorCode, errMsg));
        }
    }
}
