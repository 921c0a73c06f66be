/*
 * Login button handler that gates a submit on the agreement checkbox and, when phone login is off,
 * on account validity, then fires the refresh callback and logs the account type.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class LoginSubmitClickListener implements View.OnClickListener {

    final LoginView loginView;
    final CaptchaRefreshCallback callback;

    LoginSubmitClickListener(LoginView loginView, CaptchaRefreshCallback callback) {
        this.loginView = loginView;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Without agreement, the license prompt is shown and the keyboard hidden; that dialog's
        // confirm button can run the same callback later.
        if (!loginView.isProtocolChecked()) {
            loginView.showLicensePrompt(loginView.pageArguments, callback);
            KeyboardUtils.hideKeyboard(loginView.activity);
            return;
        }
        // With phone login enabled the account format is not checked here.
        if (!loginView.phoneLoginEnabled && !InputValidator.isValidAccount(loginView.activity, loginView.getAccount())) {
            return;
        }
        if (null != callback) {
            callback.onRefreshClick();
        }
        loginView.reportLoginStat();
    }

}
