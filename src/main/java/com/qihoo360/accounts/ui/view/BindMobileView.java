/*
 * Builds the phone-binding page, made of a country-and-number input, a captcha image, an SMS code
 * input and a bind button, and exposes them through BindMobileContract. The contract's setters
 * route the given callbacks to the widgets. Country selection goes to the phone input, SMS sending
 * to the code input, and submit to the bind button through BindMobileSubmitListener. The layout is
 * inflated and initViews runs only on the first onCreateView. Later calls reuse the same views
 * after detaching them from their old parent, so the widgets and their text are kept.
 */
package com.qihoo360.accounts.ui.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.presenter.BindMobileContract;
import com.qihoo360.accounts.ui.base.presenter.BindMobilePresenter;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.CaptchaView;
import com.qihoo360.accounts.ui.widget.InputWidget;
import com.qihoo360.accounts.ui.widget.MobileInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;
import com.qihoo360.accounts.ui.widget.VerifyCodeInput;

@ViewPresenter(BindMobilePresenter.class)
public class BindMobileView extends BaseViewFragment implements BindMobileContract {

    private View rootView;
    private Bundle arguments;

    private MobileInput countryPhoneWidget;
    private VerifyCodeInput captchaInput;
    private CaptchaView captchaImageWidget;
    Button bindButton;
    /**
     * Read from the arguments in initViews; when true, the code input's hint switches to the
     * voice-code text.
     */
    private boolean voiceCodeEnabled = false;

    private void initViews(Bundle arguments) {
        // The bundle is used directly, so it must not be null here; a missing key yields false.
        voiceCodeEnabled = arguments.getBoolean("qihoo_account_voice_code_enable", false);
        TitleBarHelper titleBarHelper = new TitleBarHelper(this, rootView, arguments);
        titleBarHelper.setTitle(arguments, "qihoo_account_bind_mobile_page_title",
                R.string.qihoo_accounts_bind_phone_title);
        titleBarHelper.setTopTips(arguments, "qihoo_account_bind_mobile_top_tips");
        titleBarHelper.applyArguments(arguments);

        countryPhoneWidget = new MobileInput(this, this.rootView);
        captchaImageWidget = new CaptchaView(this, this.rootView);
        captchaInput = new VerifyCodeInput(this, this.rootView, captchaImageWidget);
        if (voiceCodeEnabled) {
            captchaInput.setHint(ResourceUtils.getString(activity, R.string.qihoo_accounts_voice_code));
        }
        bindButton = rootView.findViewById(R.id.bind_btn);

        // Enter in the phone, captcha or code field taps bindButton through BindMobileClickTask,
        // so the keyboard and a tap reach the same listener.
        ViewBinder.bindEnterAction(activity, new BindMobileClickTask(this), countryPhoneWidget, captchaImageWidget,
                captchaInput);
        // Only the code input drives the bind button's enabled state; the phone number is not
        // watched.
        ViewBinder.bindButtonState(bindButton, new InputWidget[]{captchaInput});
    }

    @Override
    public void setCaptchaImage(Bitmap bitmap, CaptchaRefreshCallback callback) {
        captchaImageWidget.setCaptchaBitmap(bitmap);
        captchaImageWidget.setCaptchaListener(callback);
    }

    @Override
    public String getMobile() {
        return countryPhoneWidget.getText();
    }

    @Override
    public String getCaptcha() {
        return captchaImageWidget.getText();
    }

    @Override
    public boolean isCaptchaVisible() {
        return captchaImageWidget.isVisible();
    }

    @Override
    public void resetCaptcha() {
        captchaInput.clear();
    }

    @Override
    public String getSmsCode() {
        return captchaInput.getText();
    }

    @Override
    public void setCountry(String countryCode, String countryName) {
        countryPhoneWidget.setCountryCode(countryCode);
    }

    @Override
    public void setSelectCountryListener(CaptchaRefreshCallback callback) {
        countryPhoneWidget.setPhoneCallback(callback);
    }

    @Override
    public void setSendSmsListener(CaptchaRefreshCallback callback) {
        captchaInput.setCallback(callback);
    }

    /**
     * Each call installs a new wrapper that reports taps as onRefreshClick. Enter-key submits
     * reach it too, because BindMobileClickTask clicks this button.
     */
    @Override
    public void setSubmitListener(CaptchaRefreshCallback mCallback) {
        bindButton.setOnClickListener(new BindMobileSubmitListener(this, mCallback));
    }

    /**
     * This page has no voice-code link: a new code is asked for with the send button.
     */
    @Override
    public void setResendListener(CaptchaRefreshCallback callback) {
    }

    @Override
    public void startCountdown() {
        captchaInput.startCountDown();
    }

    @Override
    public String getCountryCode() {
        return countryPhoneWidget.getCountryCode();
    }

    @Override
    public void setSubmitEnabled(Boolean enabled) {
        // The Boolean is unboxed for setEnabled, so null would throw NullPointerException.
        bindButton.setEnabled(enabled);
    }

    @Override
    public void setSupportOversea(boolean enable) {
        countryPhoneWidget.setCountrySelectable(enable);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        this.arguments = arguments;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_bind_mobile, container, false);
            // initViews runs only on first inflation, so arguments passed to later calls do not
            // change the title, tips or hint.
            initViews(arguments);
        } else {
            // A reused view must be removed from its previous parent before it is returned,
            // because a view cannot be attached to two parents.
            ViewParent p = rootView.getParent();
            if (p != null) {
                ((ViewGroup) p).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setMobile(String phone) {
        countryPhoneWidget.setText(phone);
        ViewBinder.focusInput(countryPhoneWidget.getEditText());
    }

    @Override
    public void setMobileText(String code) {
        captchaInput.setText(code);
        captchaInput.setSelection(captchaInput.getText().length());
    }
}
