/*
 * Receives the outcome of phone registration for MobileRegisterPresenter. Every callback clears
 * the submitting flag and closes the voice dialog. Success stores the encoded phone as the
 * account, sets the login type from the country code, saves the phone and country, and then either
 * lets accountListener take over or finishes the login. Errors show a toast and, unless the
 * listener handles them, record a failure event.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.api.auth.callback.LoginCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;
import com.qihoo360.accounts.ui.base.util.store.LoginData;

import java.util.HashMap;
import java.util.Map;

class RegisterCallback implements LoginCallback {
    final MobileRegisterPresenter presenter;

    RegisterCallback(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        presenter.submitting = false;
        presenter.dismissVoiceDialog();
    }

    @Override
    public void onSuccess(LoginResult info) {
        presenter.submitting = false;
        // 添加登录账户
        info.u = AccountUtils.encodeAccount(presenter.countryCode + presenter.mPhone);
        // 注册成功，关闭弹出框
        presenter.dismissVoiceDialog();
        // 设置登录类型
        if ("+86".equals(presenter.countryCode)) {
            // Country code +86 gives login type default_360, and any other code gives PhonePwd.
            new ActivityDataReader(presenter.activity).setLoginType("default_360");
        } else {
            new ActivityDataReader(presenter.activity).setLoginType("PhonePwd");
        }
        // 记录手机号和国家地区
        if (presenter.regionProvider != null) {
            // regionProvider is optional; when it is null, the phone and country are not saved.
            presenter.regionProvider.saveData(new LoginData(presenter.mPhone, presenter.country));
        }
        // 注册成功事件通知
        if (presenter.accountListener != null) {
            // A true return stops here, so finishLogin and the success event are both skipped.
            if (presenter.accountListener.handleRegisterSuccess(presenter.activity, info)) {
                return;
            }
        }
        presenter.activity.finishLogin(info);
        AccountStats.getInstance().recordEvent("mobileSms_submitSuccess_jk");
    }

    @Override
    public void onError(int type, int code, String errorMsg) {
        presenter.submitting = false;
        // 注册失败，关闭弹出框
        presenter.dismissVoiceDialog();
        ToastManager.getInstance().showToast(presenter.activity, ErrorMessages.getMessage(presenter.activity, type, code, errorMsg));

        // 处理注册错误通知
        if (presenter.accountListener != null) {
            // A true return skips the failure statistics; the toast has already been shown.
            if (presenter.accountListener.handleRegisterError(type, code, errorMsg)) {
                return;
            }
        }

        // 短信注册失败
        Map<String, String> params = new HashMap<String, String>();
        // For example, code 1105, type 2 and message x give "onSmsCodeError :
        // errorcode=1105,errorType=2,errorMsg=x".
        params.put("error", "onSmsCodeError : errorcode=" + code + ",errorType=" + type + ",errorMsg=" + errorMsg);
        AccountStats.getInstance().recordEventWithParams("mobileSms_submitFail_jk", params);
    }

    @Override
    public void onFailed(int type, int code, String errorMsg) {
        // onFailed only resets state and shows no toast.
        presenter.submitting = false;
        // 注册失败，关闭弹出框
        presenter.dismissVoiceDialog();
    }
}
