/*
 * Fragment page where the user enters the SMS code sent to a phone number, with an image captcha
 * and an agreement checkbox. The presenter reads input through the getters and supplies actions
 * through the set...Callback methods. The captcha widget is handed to the code input, and
 * ViewBinder links both to the login button and to an action that clicks it. The root view is
 * inflated once and reused, while viewArguments is refreshed on every onCreateView.
 */
package com.qihoo360.accounts.ui.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.contract.PresenterView;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.SmsPhoneVerifyPersenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.AgreementView;
import com.qihoo360.accounts.ui.widget.CaptchaView;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;
import com.qihoo360.accounts.ui.widget.VerifyCodeInput;

@ViewPresenter(SmsPhoneVerifyPersenter.class)
public class SmsPhoneVerifyView extends BaseViewFragment implements PresenterView {

    View rootView;
    Button loginButton;
    private TextView accountLoginLink;
    private TextView maskMobileView;

    private CaptchaView captchaWidget;
    private VerifyCodeInput smsCodeWidget;
    private AgreementView licenseWidget;

    private Bundle viewArguments;
    /**
     * Read from the arguments in setupViews. It stays false when the key is missing.
     */
    private boolean voiceCodeEnabled = false;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before the cache check, so every call replaces it. The views keep the values from
        // the first inflation.
        viewArguments = savedInstanceState;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_sms_phone_verify_view, container, false);
            setupViews(savedInstanceState);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ViewGroup vp = (ViewGroup) parent;
                vp.removeView(rootView);
            }
        }

        return rootView;
    }

    private void setupViews(Bundle savedInstanceState) {
        voiceCodeEnabled = savedInstanceState.getBoolean("qihoo_account_voice_code_enable", false);

        TitleBarHelper titleBarHelper = new TitleBarHelper(this, rootView, savedInstanceState);
        int shtrTitle = R.string.qihoo_accounts_sms_verify_login;
        titleBarHelper.setPageTitle(savedInstanceState, "qihoo_account_phone_login_page_title", shtrTitle);

        maskMobileView = rootView.findViewById(R.id.mask_mobile);

        captchaWidget = new CaptchaView(this, rootView);
        // The code input takes the captcha widget, so the captcha widget must be built first.
        smsCodeWidget = new VerifyCodeInput(this, rootView, captchaWidget);

        // Only with voice code enabled does the code input get the voice-code label. Otherwise its
        // default label stays.
        if (voiceCodeEnabled) {
            smsCodeWidget.setVoiceCodeLabel(ResourceUtils.getString(context, R.string.qihoo_accounts_voice_code));
        }

        loginButton = rootView.findViewById(R.id.login_btn);

        // Hides the account-login link included in the layout.
        this.hideAccountLoginLink();

        String licenseUrl = savedInstanceState.getString("qihoo_account_license_url");
        String privacyUrl = savedInstanceState.getString("qihoo_account_privacy_url");
        licenseWidget = new AgreementView(this, rootView, licenseUrl, privacyUrl);

        // Runs after every widget exists. The first call binds the context to an action that
        // clicks loginButton, and the second ties loginButton to both inputs.
        ViewBinder.bind(context, new SmsPhoneVerifyClicker(this), captchaWidget, smsCodeWidget);
        ViewBinder.bind(loginButton, captchaWidget, smsCodeWidget);

        rootView.setOnClickListener(new SmsPhoneVerifyRootClickListener(this));
    }

    @Override
    public void showCaptchaImage(Bitmap bitmap, CaptchaRefreshCallback captchaListener) {
        captchaWidget.setCaptchaBitmap(bitmap);
        captchaWidget.setCaptchaListener(captchaListener);
    }

    /**
     * setupViews must have run. This replaces any earlier listener, and the bound clicker reaches
     * the new one through performClick.
     */
    @Override
    public void setSubmitCallback(CaptchaRefreshCallback submitCallback) {
        loginButton.setOnClickListener(new SmsPhoneVerifySubmitListener(this, submitCallback));
    }

    @Override
    public boolean isAgreementChecked() {
        return licenseWidget.isChecked();
    }

    @Override
    public String getImageCode() {
        return captchaWidget.getCode();
    }

    @Override
    public void clearInput() {
        smsCodeWidget.clear();
    }

    @Override
    public String getCodeInput() {
        return smsCodeWidget.getText();
    }

    @Override
    public void setCodeCallback(CaptchaRefreshCallback codeCallback) {
        smsCodeWidget.setCallback(codeCallback);
    }

    /**
     * Moves the cursor to the end. For example, text "123456" leaves the selection at 6.
     */
    @Override
    public void setCodeText(String text) {
        smsCodeWidget.setText(text);
        smsCodeWidget.setSelection(smsCodeWidget.getText().length());
    }

    @Override
    public void setPhone(String phone) {
        // The phone string is shown exactly as passed in.
        maskMobileView.setText(phone);
    }

    private void hideAccountLoginLink() {
        accountLoginLink = rootView.findViewById(R.id.account_login_btn);
        accountLoginLink.setVisibility(View.GONE);
    }
}
