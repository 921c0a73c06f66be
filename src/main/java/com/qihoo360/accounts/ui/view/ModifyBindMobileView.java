/*
 * Fragment page for changing the phone number bound to an account. onCreateView inflates the
 * layout once and reuses it on later calls, then initViews rebuilds the title bar, mobile, captcha
 * and verification-code widgets. A presenter drives the page through the BindMobileView methods:
 * it supplies the masked number, captcha image, send-code and back callbacks, and reads back the
 * typed captcha and code. Several interface methods have empty bodies or return fixed values, so
 * this page takes no country, new number or confirm listener through them.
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
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.d.BindMobileView;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.CaptchaView;
import com.qihoo360.accounts.ui.widget.InputWidget;
import com.qihoo360.accounts.ui.widget.MobileInput;
import com.qihoo360.accounts.ui.widget.TitleBar;
import com.qihoo360.accounts.ui.widget.VerifyCodeInput;

public class ModifyBindMobileView extends BaseViewFragment implements BindMobileView {


    protected View rootView;
    /**
     * 当前账号手机号显示
     */
    protected TextView maskMobileText;
    /**
     * 手机号码
     */
    protected MobileInput mobileInput;
    /**
     * 验证码输入
     */
    protected VerifyCodeInput verifyCodeInput;
    /**
     * 确认按钮
     */
    protected Button confirmButton;
    /**
     * 图片验证码输入
     */
    protected CaptchaView captchaInput;
    /**
     * 标题
     */
    private TitleBar titleBar;
    /**
     * Read from the bundle in initViews; when true the code input shows the voice-code label.
     */
    private boolean voiceCodeEnabled = false;
    /**
     * Set by setOnBackPressedListener; while it is non-null, onBackPressed hands the back key to
     * it.
     */
    private CaptchaRefreshCallback backCallback;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is kept across view recreation; a reused one is first detached from its old
        // parent, because Android throws if a view that still has a parent is added to another.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_modify_bind_mobile, container, false);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // Runs on every call, also for a reused layout, so the widgets are rebuilt each time; it
        // calls getBoolean on the bundle, so savedInstanceState must not be null here.
        initViews(savedInstanceState);
        return rootView;
    }

    public void initViews(Bundle args) {
        voiceCodeEnabled = args.getBoolean("qihoo_account_voice_code_enable", false);
        initTitleBar(args);
        maskMobileText = (TextView) rootView.findViewById(R.id.mask_mobile);

        mobileInput = new MobileInput(this, rootView);

        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);

        captchaInput = new CaptchaView(this, rootView);
        // Built after captchaInput because it takes that view as an argument.
        verifyCodeInput = new VerifyCodeInput(this, rootView, captchaInput);
        if (voiceCodeEnabled) {
            verifyCodeInput.setVoiceCodeText(ResourceUtils.getString(activity, R.string.qihoo_accounts_voice_code));
        }

        // Enter in the captcha or code field fires ButtonClickTrigger. No enabled-state binding is
        // set up here; setSubmitEnabled controls the button.
        InputWidget[] group = {captchaInput, verifyCodeInput};
        ButtonClickTrigger action = new ButtonClickTrigger(ModifyBindMobileView.this);
        ViewBinder.bindEnterAction(activity, action, group);
    }

    private void initTitleBar(Bundle savedInstanceState) {
        titleBar = new TitleBar(this, rootView, savedInstanceState);
        titleBar.setTitle(R.string.qihoo_accounts_change_phone_title);

    }

    /*
    设置图形验证码图片及刷新回调。
     */
    @Override
    public void showCaptcha(Bitmap captchaBitmap, CaptchaRefreshCallback callback) {
        captchaInput.setCaptchaBitmap(captchaBitmap);
        captchaInput.setCaptchaListener(callback);
    }

    @Override
    public boolean isCaptchaEnabled() {
        // Always false here; getCaptcha and isCaptchaVisible read the captcha widget directly
        // instead.
        return false;
    }

    @Override
    public void setCountry(String countryCode, String countryName) {

    }

    @Override
    public String getCaptcha() {
        return captchaInput.getInputText();
    }

    @Override
    public boolean isCaptchaVisible() {
        return captchaInput.isVisible();
    }

    @Override
    public void setZoneListener(CaptchaRefreshCallback callback) {

    }

    @Override
    public void clearVerifyCode() {
        verifyCodeInput.clearInput();
    }

    @Override
    public String getVerifyCode() {
        return verifyCodeInput.getInputText();
    }
    @Override
    public void showBindSuccess() {

    }

    @Override
    public void setSupportOversea(boolean visible) {

    }

    @Override
    public String getPhoneNumber() {
        // Returns null, as does getCountryCode, so callers of either must handle a null value.
        return null;
    }

    @Override
    public void setSmsButtonListener(CaptchaRefreshCallback callback) {
        verifyCodeInput.setSendCodeCallback(callback);
    }

    @Override
    public String getCountryCode() {
        return null;
    }

    @Override
    public void setSubmitEnabled(Boolean enabled) {
        // The Boolean is unboxed for setEnabled, so passing null throws a NullPointerException.
        confirmButton.setEnabled(enabled);
    }

    @Override
    public void setBtnConfirmListener(View.OnClickListener listener) {
    }

    @Override
    public void setMobile(String phoneNumber) {
        maskMobileText.setText(phoneNumber);
    }

    @Override
    public void setOnTitleBarBackClickListener(View.OnClickListener listener) {
        // titleBar is created in initViews, so this must be called after onCreateView.
        titleBar.setOnBackClickListener(listener);
    }

    @Override
    public void onCountdownStart() {
        verifyCodeInput.startCountDown();
    }

    @Override
    public void showCountdownText(String text) {
        verifyCodeInput.setSendCodeText(text);
    }

    /**
     * The back key goes to this callback, which decides whether the page closes.
     */
    @Override
    public void setOnBackPressedListener(CaptchaRefreshCallback callback) {
        backCallback = callback;
        // A non-null callback calls setBackEnabled(false); passing null clears the callback and
        // calls setBackEnabled(true).
        setBackEnabled(callback == null);
    }

    @Override
    public void onBackPressed() {
        // With no callback set, the back key does nothing in this method.
        if (backCallback != null) {
            backCallback.onRefreshClick();
        }
    }

    @Override
    public void fillVerifyCode(String content) {
        verifyCodeInput.setInputText(content);
        // Moves the cursor to the end of the filled code; for a six-character code the selection
        // becomes 6, read back from the widget so it matches what the widget holds.
        verifyCodeInput.setSelection(verifyCodeInput.getInputText().length());

    }
}
