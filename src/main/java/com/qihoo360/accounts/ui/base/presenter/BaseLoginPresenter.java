/*
 * Shared login flow for presenters: subclasses hand a server LoginResult to startLoginFlow, which
 * passes it to a lazily created AccountVerifyHelper, and the helper answers through the
 * VerifyCallback methods. On pass, an optional IAccountListener taken from the arguments may claim
 * the result before the activity gets onLoginSuccess; on error it may likewise claim it before any
 * toast. showLoading and hideLoading keep loggingIn in step with the loading dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import org.json.JSONObject;

public class BaseLoginPresenter<T> extends BasePresenter<T> implements AccountVerifyHelper.VerifyCallback {

    protected IAccountListener accountListener;

    /**
     * True between showLoading and hideLoading; subclasses check it to ignore repeated submits.
     */
    protected boolean loggingIn;

    protected Bundle arguments;

    /**
     * Highest remaining-attempts count that is written into the password error message.
     */
    private final int maxRetry = 5;

    public LoadingDialog loadingDialog;

    /**
     * 登录帮助类
     */
    private AccountVerifyHelper loginHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        arguments = savedInstanceState;

        // A missing or differently typed entry leaves accountListener null, so the default
        // handling applies.
        try {
            accountListener = (IAccountListener) savedInstanceState
                    .getSerializable("qihoo_account_callback_listener");
        } catch (Exception e) {
            accountListener = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only after a login flow has created the helper.
        if (loginHelper != null) {
            loginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 隐藏loading
    @Override
    public void hideLoading() {
        loggingIn = false;
        DialogUtils.dismissDialog(activity, loadingDialog);
    }

    // 显示loading
    @Override
    public void showLoading() {
        loggingIn = true;
        loadingDialog = LoadingManager.getInstance().showLoading(activity, 1, loadingCallback);
    }

    protected LoadingDialog.DialogCallback loadingCallback = new BaseLoginDismissListener(this);


    /**
     * 开始登陆流程
     */
    protected void startLoginFlow(LoginResult ret) {
        if (loginHelper == null) {
            loginHelper = new AccountVerifyHelper(activity, this);
        }
        loginHelper.checkVerify(ret);
    }

    @Override
    public void onVerifyPass(LoginResult ret) {
        // A null result only closes the loading dialog; the activity is not told of success.
        if (ret == null) {
            hideLoading();
            return;
        } else {
            // 接入方可以拦截
            if (accountListener != null && accountListener.handleLoginSuccess(activity, ret)) {
                hideLoading();
                return;
            }
        }

        hideLoading();

        if (activity != null) {
            activity.onLoginSuccess(ret);
        }
    }

    @Override
    public void onVerifyError(int type, int errorCode, String msg, JSONObject data) {
        // Errors from the helper start with an error count of 0, which lets the 5009 toast show.
        handleLoginError(type, errorCode, msg, data, 0);
    }

    protected void handleLoginError(int loginType, int errorCode, String errorMessage, JSONObject data, int errorTimes) {
        // 接入方拦截
        if (accountListener != null &&
                accountListener.handleLoginError(loginType, errorCode, errorMessage)) {
            return;
        }

        // For code 5009 the server's restTimes shapes the message: "3" gives the first string,
        // then 3, then the last string, while a value outside 0 to 5 or one that fails to parse
        // keeps the server text. The toast for this code shows only while errorTimes is at most 1.
        if (errorCode == 5009 && data != null) {
            // 密码相关错误
            int ret = -1;
            try {
                ret = Integer.parseInt(data.optString("restTimes", "-1"));
            } catch (Exception e) {
                // ignore
            }
            if (ret <= maxRetry && ret >= 0) {
                errorMessage = ResourceUtils.getString(activity, R.string.qihoo_accounts_login_pwd_error_first) + ret + ResourceUtils.getString(activity, R.string.qihoo_accounts_login_pwd_error_last);
            }
            if (errorTimes <= 1) {
                ToastManager.getInstance().showToast(activity, ErrorMessages.getErrorMessage(activity, loginType, errorCode, errorMessage));
            }
        }

        // Every other code is toasted unconditionally unless the listener claimed it above.
        if (errorCode != 5009) {
            ToastManager.getInstance().showToast(activity, ErrorMessages.getErrorMessage(activity, loginType, errorCode, errorMessage));
        }
    }

    @Override
    public void onVerifyCancel(LoginResult ret) {
        // ignore
    }
}
