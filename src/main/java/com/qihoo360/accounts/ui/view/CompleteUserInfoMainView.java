/*
 * Shows the page where the user enters an SMS code, and a password when needed, for a phone number
 * given in the bundle. initView builds a prompt from the country code and number and places it the
 * same way the email page does. It also sets up the code and password inputs, and the enter key in
 * either one clicks the login button. bindCallback and bindLoginClick attach the send-code and
 * login callbacks. onSendCodeSuccess starts the code countdown, showCheckResult toggles the
 * password input, and updateCompleteState closes the page when completion is reported.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.view.CompleteMainView;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.CompleteUserInfoPresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.InputWidget;
import com.qihoo360.accounts.ui.widget.PasswordInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;
import com.qihoo360.accounts.ui.widget.VerifyCodeInput;

/**
 * @description: 完善用户的信息main(补充手机号码信息）
 */
@ViewPresenter(CompleteUserInfoPresenter.class)
public class CompleteUserInfoMainView extends BaseViewFragment implements CompleteMainView {

    private View rootView;
    private PasswordInput passwordWidget;
    private TextView hintText;
    private VerifyCodeInput smsCodeWidget;
    View loginButton;
    private View bindPhoneJumpView;
    /**
     * Read from the bundle in initView. When true, the send button shows the voice-code text
     * instead of its default.
     */
    private boolean voiceCodeEnabled = false;

    private void initView(Bundle bundle) {
        voiceCodeEnabled = bundle.getBoolean("qihoo_account_voice_code_enable", false);

        hintText = (TextView) rootView.findViewById(R.id.txt_hint);

        // A missing country falls back to CountryUtils' default for the host activity.
        Country country = (Country) bundle.getParcelable("key.sms.country");
        if (country == null) {
            country = CountryUtils.getDefaultCountry(hostActivity);
        }
        String cc = country.getCountryCode();

        String mobileNumber = bundle.getString("key.sms.mobile", "");

        StringBuffer prefix = new StringBuffer(ResourceUtils.getString(getHostContext(), R.string.qihoo_accounts_sms_input_login_sub_item));
        // The country code and number are joined with no separator before formatting: code C and
        // number N go to formatPhone as "CN", and the result follows the prefix and a space.
        mobileNumber = prefix.append(" ")
                .append(AccountUtils.formatPhone(cc + mobileNumber)).toString();

        boolean isFullPage = bundle.getBoolean("qihoo_account_is_full_page", false);

        TitleBarHelper bar = new TitleBarHelper(this, rootView, bundle);
        // Same placement rule as the email page: a full page uses the subtitle and hides the hint
        // text.
        if (isFullPage) {
            hintText.setVisibility(View.GONE);
            bar.setTitle(bundle, "", R.string.qihoo_accounts_complete_user_info_phone, true);
            bar.setSubtitle(bundle, mobileNumber);
        } else {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(mobileNumber);
            bar.setTitle(bundle, "", R.string.qihoo_accounts_complete_user_info_phone, false);
        }

        smsCodeWidget = new VerifyCodeInput(this, rootView, null);
        if (voiceCodeEnabled) {
            smsCodeWidget.setSendButtonText(ResourceUtils.getString(hostActivity, R.string.qihoo_accounts_voice_code));
        }
        passwordWidget = new PasswordInput(this, rootView);
        passwordWidget.setToggleEnabled(true);
        // The enter key in either input runs MainAutoClickTask, which clicks loginButton. The task
        // reads the field only when it runs, so assigning it below is in time.
        ViewBinder.bindEnterKey(hostActivity, new MainAutoClickTask(this), smsCodeWidget, passwordWidget);

        loginButton = rootView.findViewById(R.id.login_btn);
        bindPhoneJumpView = rootView.findViewById(R.id.qihoo_accounts_bind_phone_jump);
        // Only the SMS code widget is passed to bindButtonEnabled; the password input is left out.
        ViewBinder.bindButtonEnabled(loginButton, new InputWidget[]{smsCodeWidget});
    }

    @Override
    public void onPreShow(Bundle bundle) {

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

        // Both branches set be_cover to false and copy the full-screen state into is_full_page;
        // the result comes back under request code 14.
        showViewForResult("qihoo_account_sms_captcha_verify_view", data, 14);
    }

    @Override
    public String getSmsCode() {
        return smsCodeWidget.getInputValue();
    }

    @Override
    public void clearSmsCode() {
        smsCodeWidget.clearInput();
    }

    @Override
    public String getPassword() {
        return passwordWidget.getInputValue();
    }

    @Override
    public void bindCallback(CaptchaRefreshCallback callback) {
        smsCodeWidget.setSendCodeListener(callback);
    }

    @Override
    public void bindLoginClick(CaptchaRefreshCallback listener) {
        loginButton.setOnClickListener(new MainLoginClickListener(this, listener));
    }

    @Override
    public void setPasswordVisible(boolean visible) {
        // Hiding uses View.GONE, so the password input takes no space in the layout.
        if (visible) {
            passwordWidget.setVisibility(View.VISIBLE);
        } else {
            passwordWidget.setVisibility(View.GONE);
        }
    }

    /**
     * A number that already has an account signs in without a password, so the password input
     * shows only for a new one.
     */
    @Override
    public void showCheckResult(boolean verified) {
        setPasswordVisible(!verified);
    }

    @Override
    public void onSendCodeSuccess() {
        smsCodeWidget.startCountDown();
    }

    /** The page closes once the user info is complete. */
    @Override
    public void updateCompleteState(boolean completed) {
        // false leaves the page open.
        if (completed) {
            finishView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and initialises once; a cached rootView is detached from any old parent before
        // reuse.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.view_fragment_complete_user_info, container, false);
            initView(savedInstanceState);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

}
