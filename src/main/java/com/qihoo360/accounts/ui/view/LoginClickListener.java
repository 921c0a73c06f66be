/*
 * Click handler that setOnCaptchaClickListener puts on the login button. If the agreement is not
 * ticked, it opens the license prompt with the fragment's saved bundle and hides the keyboard.
 * Otherwise it starts login through the callback and logs a stats event.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class LoginClickListener implements View.OnClickListener {
    final PhonePasswordLoginFragment2 fragment;
    final CaptchaRefreshCallback listener;

    LoginClickListener(PhonePasswordLoginFragment2 fragment, CaptchaRefreshCallback listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isProtocolChecked()) {
            // The same callback is handed to the prompt, so accepting there can continue this
            // login without a second tap.
            PhonePasswordLoginFragment2.requestLicensePrompt(fragment, fragment.savedBundle, listener);
            KeyboardUtils.hideSoftInput(fragment.activity);
        } else {
            listener.onRefreshClick();
            AccountStats.getInstance().onEvent("mobileLogin_login_button");
        }
    }
}
