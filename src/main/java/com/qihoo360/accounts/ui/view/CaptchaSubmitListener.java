/*
 * Handles a tap on the captcha page's login button: it calls the callback's onRefreshClick when
 * one is set, then logs a picCaptcha_submit_button event.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class CaptchaSubmitListener implements View.OnClickListener {
    final CaptchaVerifyView captchaView;
    final CaptchaRefreshCallback submitCallback;

    CaptchaSubmitListener(CaptchaVerifyView view, CaptchaRefreshCallback submitCallback) {
        captchaView = view;
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick(View v) {
        if (null != submitCallback) {
            submitCallback.onRefreshClick();
        }
        // The event is logged on every tap, even when no callback is set.
        AccountStats.getTracker().sendEvent("picCaptcha_submit_button");
    }
}
