/*
 * Reuses the ModifyBindMobileView page for entering a new phone number. It shows the editable
 * phone input in place of the masked number. It routes the country, zone and confirm actions of
 * BindNewPhonePresenter to the inherited widgets.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.presenter.BindNewPhonePresenter;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.tools.ViewBinder;

@ViewPresenter(BindNewPhonePresenter.class)
public class BindNewPhoneView extends ModifyBindMobileView {

    @Override
    public String getPhoneNumber() {
        // Surrounding whitespace is trimmed, so " 123 " is returned as "123".
        return mobileInput.getText().trim();
    }

    @Override
    public void setCountry(String countryCode, String mobile) {
        mobileInput.setCountryCode(countryCode);
    }

    @Override
    public void setZoneListener(CaptchaRefreshCallback callback) {
        mobileInput.setPhoneCallback(callback);
    }

    @Override
    public String getCountryCode() {
        return mobileInput.getCountryCode();
    }

    @Override
    public void setSupportOversea(boolean enable) {
        mobileInput.setCountrySelectable(enable);
    }

    @Override
    public void setBtnConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    @Override
    public void initViews(Bundle arguments) {
        // The parent's initViews runs first; the lines below act on the inherited rootView and
        // input fields.
        super.initViews(arguments);
        rootView.findViewById(R.id.mask_mobile_layout).setVisibility(View.GONE);
        mobileInput.setVisibility(View.VISIBLE);
        // Enter in the phone, captcha or code input taps confirmButton through
        // BindNewPhoneClickTask.
        ViewBinder.bindEnterAction(activity, new BindNewPhoneClickTask(this),
                mobileInput, captchaInput, verifyCodeInput);
    }
}
