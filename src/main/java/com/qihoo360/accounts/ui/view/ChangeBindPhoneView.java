/*
 * A form of the bind-mobile screen for changing a bound phone. It shows the masked current number
 * instead of a number input, and sends Enter in the captcha or code input to the confirm button.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.presenter.BaseChangeBindPhonePresenter;
import com.qihoo360.accounts.ui.tools.ViewBinder;

@ViewPresenter(BaseChangeBindPhonePresenter.class)
public class ChangeBindPhoneView extends ModifyBindMobileView {
    private Bundle mBundle;

    @Override
    public void setBtnConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    @Override
    public void showBindSuccess() {
        showView("qihoo_account_bind_new_mobile_view", mBundle);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Kept so that showBindSuccess can pass the same arguments on. It is null until initViews
        // runs.
        mBundle = savedInstanceState;
        maskMobileText.setVisibility(View.VISIBLE);
        mobileInput.setVisibility(View.GONE);
        ViewBinder.bindEnterAction(activity, new ChangeBindPhoneClickExecutor(this),
                captchaInput,
                verifyCodeInput);
    }
}
