/*
 * Handles button clicks from the license prompt dialog, which appears when login is tapped before
 * the agreement is ticked. Button index 2 continues the pending login through the stored callback
 * and ticks the agreement checkbox; every other index does nothing here.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class LicensePromptListener implements CommonPromptDialog.OnButtonClickListener {
    final PhonePasswordLoginFragment2 fragment;
    final CaptchaRefreshCallback listener;

    LicensePromptListener(PhonePasswordLoginFragment2 fragment, CaptchaRefreshCallback listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onButtonClick(View v, int which) {
        switch (which) {
            case 2:
                // With no callback, the login step is skipped but the checkbox is still ticked, so
                // the next login tap passes the agreement check.
                if (listener != null) {
                    listener.onRefreshClick();
                }
                if (fragment.protocolWidget != null) {
                    fragment.protocolWidget.setProtocolChecked(true);
                }
                break;
            default:
                break;
        }
    }
}
