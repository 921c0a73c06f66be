/*
 * Extends AuthLoginByAutoCompleteInfoPresenter so that login errors, verify cancels and both
 * cancel callbacks end the page with RESULT_CANCELED. It also routes user-info completion to one
 * of three pages by type. onCreate keeps the bundle it receives and requires a non-empty
 * qihoo_accounts_auth_login_type, exiting at once when that is missing or empty.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

public class DirectAuthLoginPresenter extends AuthLoginByAutoCompleteInfoPresenter {

    private Bundle mBundle;
    private String loginType;

    @Override
    /**
     * 重写补全用户信息方法。
     * 根据type补全，
     * type = 0 进入输入手机号页面，type = 1进入输入邮箱页面， 其他进入默认补全界面。
     */
    public void completeUserInfo(String accessToken, String openId, boolean must, String platform,
			String type) {
        closeLoading();
        // Completion arguments are merged into the bundle kept from onCreate, so the next page
        // gets the original entries plus these. type must be non-null, because equalsIgnoreCase is
        // called on it; for example "1" opens the email input page.
        mBundle.putAll(CompleteUserInfoEnterPresenter.createArguments(accessToken, openId, must, platform));
        if (type.equalsIgnoreCase("0")) {
            navigateTo("qihoo_account_complete_user_input", mBundle);
        } else if (type.equalsIgnoreCase("1")) {
            navigateTo("qihoo_account_complete_user_email_input", mBundle);
        } else {
            navigateTo("qihoo_account_complete_user_enter_info", mBundle);
        }
    }

    @Override
    public void onVerifyCancel(LoginResult result) {
        super.onVerifyCancel(result);
        if (activity != null) {
            activity.exitForResult(Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void onLoginError(int errorType, int errorCode, String message) {
        if (activity == null)
            return;

        closeLoading();

        // A listener that returns true has handled the error in full, so no toast or exit follows.
        if (accountListener != null) {
            if (accountListener.handleLoginError(errorType, errorCode, message)) {
                return;
            }
        }

        // This code pair shows the "not installed" text reported under code 20024 and then closes
        // the page.
        if (errorType == ERROR_TYPE_AUTH
                && errorCode == ERROR_APP_NOT_INSTALLED) {
            ToastManager
                    .getInstance()
                    .showToast(activity,
                            ErrorMessages
                                    .getErrorMessage(activity,
                                            errorType,
                                            20024,
                                            ResourceUtils
                                                    .getString(activity,
                                                            R.string.qihoo_accounts_wx_not_installed)));
            // 没有安装微信，退出整个页面，并返回调用方
            if (activity != null) {
                activity.exitForResult(Activity.RESULT_CANCELED, null);
            }
            return;
        }
        // Any other error is shown as a toast, and then the page exits cancelled.
        ToastManager.getInstance().showToast(activity,
                ErrorMessages.getErrorMessage(activity, errorType, errorCode, message));

        // 出错后退出页面
        if (activity != null) {
            activity.exitForResult(Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // The page exits only when the cancelled flag from the base class is false.
        if (!cancelled && activity != null) {
            activity.exitForResult(Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void onCancel(String eventType) {
        super.onCancel(eventType);
        if (activity != null) {
            activity.exitForResult(Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // completeUserInfo later adds to this same bundle object.
        mBundle = savedInstanceState;
        String temp = savedInstanceState.getString(
                "qihoo_accounts_auth_login_type", "");
        // A missing or empty login type ends the page with RESULT_CANCELED.
        if (TextUtils.isEmpty(temp)) {
            activity.exitForResult(Activity.RESULT_CANCELED, null);
        } else {
            loginType = temp;
        }
    }
}
