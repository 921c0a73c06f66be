package com.qihoo360.accounts.ui.base.presenter;

import android.content.DialogInterface;
import android.os.Bundle;

import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.contract.AuthView;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

/**
 * Sign-in through a third-party platform chosen on a login page (WeChat, Weibo, Douyin). Those
 * platforms' apps and SDKs are not on this device, so a chosen way ends with the "app not
 * installed" error (type 10003, code 35003); subclasses decide what the page does then, and where
 * a sign-in asks for more user facts.
 */
public class AuthLoginByAutoCompleteInfoPresenter extends BasePresenter<AuthView>
        implements DialogInterface.OnCancelListener {

    static final int ERROR_TYPE_AUTH = 10003;
    static final int ERROR_APP_NOT_INSTALLED = 35003;

    IAccountListener accountListener;
    /** Set once the user cancelled the running sign-in. */
    boolean cancelled;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            accountListener = (IAccountListener) savedInstanceState.getSerializable("qihoo_account_callback_listener");
        } catch (Exception e) {
            accountListener = null;
        }
        view.setAuthClickListener(new AuthView.AuthClickListener() {
            @Override
            public void onAuthClick(String authType, String authKey) {
                startAuth(authType);
            }
        });
    }

    final void startAuth(String authType) {
        resetState();
        loadingDialog = LoadingManager.getInstance().show(activity, 1, new LoadingDialog.DialogCallback() {
            @Override
            public void onCancel() {
                AuthLoginByAutoCompleteInfoPresenter.this.onCancel(authType);
            }
        });
        onLoginError(ERROR_TYPE_AUTH, ERROR_APP_NOT_INSTALLED, "");
    }

    /** Clears the state of an earlier sign-in before a new one. */
    void resetState() {
        cancelled = false;
        closeLoading();
    }

    void closeLoading() {
        DialogUtils.dismiss(activity, loadingDialog);
        loadingDialog = null;
    }

    /** The sign-in needs more user facts: the page that asks for them opens. */
    public void completeUserInfo(String accessToken, String openId, boolean must, String platform, String type) {
        closeLoading();
        navigateTo("qihoo_account_complete_user_enter_info",
                CompleteUserInfoEnterPresenter.createArguments(accessToken, openId, must, platform));
    }

    public void onVerifyCancel(LoginResult result) {
        closeLoading();
    }

    public void onLoginError(int errorType, int errorCode, String message) {
        closeLoading();
        if (accountListener != null && accountListener.handleLoginError(errorType, errorCode, message)) {
            return;
        }
        ToastManager.getInstance().showToast(activity,
                ErrorMessages.getErrorMessage(activity, errorType, errorCode, message));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        closeLoading();
    }

    /** The user cancelled the sign-in with the platform. */
    public void onCancel(String authType) {
        cancelled = true;
        closeLoading();
    }
}
