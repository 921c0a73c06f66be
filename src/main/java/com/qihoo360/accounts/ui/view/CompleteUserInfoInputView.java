/*
 * Shows a page for entering a phone number with a country selector, inflated once in onCreateView
 * and reused later. initView sets the title bar from the bundle and wires the phone input so that
 * the enter key clicks the login button. The bind methods attach callbacks for the login button,
 * the jump view and the country selector, and they need initView to have run. Unlike the email and
 * main pages, onPreShow opens the complete-user-info view straight away, and showCaptchaView opens
 * the captcha view without a request code.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.presenter.CompleteInputView;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.CompleteUserInfoInputPresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.InputWidget;
import com.qihoo360.accounts.ui.widget.MobileInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

/**
 * @description: 完善用户的信息input(补充手机号码和提交)
 */
@ViewPresenter(CompleteUserInfoInputPresenter.class)
public class CompleteUserInfoInputView extends BaseViewFragment implements CompleteInputView {

    private View rootView;
    private MobileInput phoneInput;
    /**
     * Package-private so InputAutoClickTask can click it.
     */
    View loginButton;
    private View bindPhoneJumpView;

    private void initView(Bundle savedInstanceState) {
        boolean isFullPage = savedInstanceState.getBoolean(
                "qihoo_account_is_full_page", false);

        TitleBarHelper bar = new TitleBarHelper(this, rootView, savedInstanceState);

        // On a full page the title bar also gets the content string as a subtitle.
        if (isFullPage) {
            bar.setTitle(savedInstanceState, "", R.string.qihoo_accounts_complete_user_info_phone, true);
            bar.setSubtitle(savedInstanceState, ResourceUtils.getString(hostActivity,
                    R.string.qihoo_accounts_complete_user_info_content));
        } else {
            bar.setTitle(savedInstanceState, "", R.string.qihoo_accounts_complete_user_info_phone, false);
        }

        phoneInput = new MobileInput(this, rootView);
        // The task reads loginButton only when it runs, so assigning it on the next line is in
        // time.
        ViewBinder.bindEnterKey(hostActivity, new InputAutoClickTask(this), new InputWidget[]{phoneInput});
        loginButton = rootView.findViewById(R.id.login_btn);
        bindPhoneJumpView = rootView.findViewById(R.id.qihoo_accounts_bind_phone_jump);
        ViewBinder.bindButtonEnabled(loginButton, new InputWidget[]{phoneInput});
    }

    @Override
    public void onPreShow(Bundle bundle) {
        // Stores the current full-screen state under is_full_page before passing the same bundle
        // on, so the next view uses this page's layout.
        if (isFullScreen()) {
            bundle.putBoolean(
                    "qihoo_account_is_full_page", true);
        } else {
            bundle.putBoolean(
                    "qihoo_account_is_full_page", false);
        }
        this.showView("qihoo_account_complete_user_info", bundle);
    }

    @Override
    public void showCaptchaView(Bundle data) {
        if (isFullScreen()) {
            data.putBoolean("qihoo_account_be_cover", false);
            data.putBoolean("qihoo_account_is_full_page", true);
        } else {
            data.putBoolean("qihoo_account_be_cover", false);
            data.putBoolean("qihoo_account_is_full_page", false);
        }
        // Uses showView, not showViewForResult as the email page does, so no request code is
        // passed.
        showView("qihoo_account_sms_captcha_verify_view", data);
    }

    @Override
    public String getPhoneNumber() {
        return phoneInput.getInputValue();
    }

    /**
     * countryName is ignored; only the code reaches the input.
     */
    @Override
    public void setCountry(String countryCode, String countryName) {
        phoneInput.setCountryCode(countryCode);
    }

    @Override
    public String getCountryCode() {
        return phoneInput.getCountryCode();
    }

    @Override
    public void bindBindPhoneClick(CaptchaRefreshCallback listener) {
        bindPhoneJumpView.setOnClickListener(new InputBindPhoneClickListener(this, listener));
    }

    @Override
    public void bindLoginClick(CaptchaRefreshCallback listener) {
        loginButton.setOnClickListener(new InputLoginClickListener(this, listener));
    }

    @Override
    public void bindPhoneCallback(CaptchaRefreshCallback callback) {
        // The callback is attached to the country selector of phoneInput, not to its text.
        phoneInput.setCountryClickListener(callback);
    }

    @Override
    public void setPhoneEnabled(boolean enabled) {
        // Enables or disables only the country selector of phoneInput.
        phoneInput.setCountryEnabled(enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and initialises once; a cached rootView is detached from any old parent before
        // reuse.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.view_fragment_complete_user_info_input, container, false);
            initView(savedInstanceState);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setBindPhoneVisibility(int visibility) {
        // visibility is a View constant such as View.VISIBLE or View.GONE.
        bindPhoneJumpView.setVisibility(visibility);
    }

}
