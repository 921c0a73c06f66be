/*
 * Handles the buttons of the license prompt dialog opened by LoginView.showLicensePrompt: id 2
 * continues through the refresh callback and ticks the agreement box, while id 1 and any other id
 * do nothing.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class LicensePromptListener2 implements CommonPromptDialog.OnButtonClickListener {

    final LoginView loginView;
    final CaptchaRefreshCallback callback;

    LicensePromptListener2(LoginView loginView, CaptchaRefreshCallback callback) {
        this.loginView = loginView;
        this.callback = callback;
    }

    @Override
    public void onButtonClick(View view, int id) {
        switch (id) {
            case 1: {

                break;
            }
            case 2: {
                // The callback runs before the box is checked; a null callback or a null agreement
                // widget is skipped rather than failing.
                if (null != callback) {
                    callback.onRefreshClick();
                }
                if (null != loginView.protocolWidget) {
                    loginView.protocolWidget.setChecked(true);
                }
                break;
            }
            default:
                break;
        }
    }

}
