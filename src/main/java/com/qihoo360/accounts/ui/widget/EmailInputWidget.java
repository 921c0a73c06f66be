package com.qihoo360.accounts.ui.widget;

import android.view.View;

import com.qihoo360.accounts.ui.base.BaseViewFragment;

/**
 * The email code row: a code row whose button sends the code by email; see VerifyCodeInput.
 */
public class EmailInputWidget extends VerifyCodeInput {

    public EmailInputWidget(BaseViewFragment fragment, View rootView, CaptchaView captchaView) {
        super(fragment, rootView, captchaView);
    }
}
