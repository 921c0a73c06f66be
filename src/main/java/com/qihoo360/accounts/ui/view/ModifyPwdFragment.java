/*
 * Screen for resetting the password by phone, created with ModifyPwdPresenter and driven through
 * ModifyPwdView. onCreateView inflates the layout once and reuses it. setupViews reads the
 * voice-code flag and the "default_phone_number" argument, then builds the title bar, the phone
 * input or masked number, the captcha, the verify-code input and a password input. Several view
 * methods act on something other than their names suggest: getAccount returns the verify code,
 * setBackListener sets the send-code callback, and setCaptchaListener sets the reset button's
 * click handler. The done key reaches that same handler through ModifyPwdResetTask.
 */
package com.qihoo360.accounts.ui.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.presenter.ModifyPwdView;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.ModifyPwdPresenter;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.CaptchaView;
import com.qihoo360.accounts.ui.widget.MobileInput;
import com.qihoo360.accounts.ui.widget.PasswordInput;
import com.qihoo360.accounts.ui.widget.TitleBar;
import com.qihoo360.accounts.ui.widget.VerifyCodeInput;

@ViewPresenter(ModifyPwdPresenter.class)
public class ModifyPwdFragment extends BaseViewFragment implements ModifyPwdView {

    private View rootView;
    private TitleBar titleBar;
    private MobileInput mobileInputWidget;
    /**
     * getNewPassword returns its value; it is a PasswordInput despite the field name.
     */
    private PasswordInput emailInputWidget;
    private CaptchaView captchaWidget;
    private VerifyCodeInput verifyInputWidget;
    /**
     * Package-visible so that ModifyPwdResetTask can click it.
     */
    Button resetButton;
    /**
     * Read from "default_phone_number"; a non-empty value hides the phone input and makes
     * isAccountFixed return true.
     */
    private String defaultPhoneNumber;
    private TextView maskedMobileText;
    private TextView hintText;
    /**
     * Read again from the bundle on each setupViews call; false when the key is absent.
     */
    private boolean voiceCodeEnabled = false;

    private void setupViews(Bundle savedInstanceState) {
        voiceCodeEnabled = savedInstanceState.getBoolean("qihoo_account_voice_code_enable", false);
        titleBar = new TitleBar(this, rootView, savedInstanceState);
        titleBar.setTitle(R.string.qihoo_accounts_modify_pwd_title);
        maskedMobileText = (TextView) rootView.findViewById(R.id.mask_mobile);
        mobileInputWidget = new MobileInput(this, rootView);
        defaultPhoneNumber = savedInstanceState.getString("default_phone_number");
        // A null or empty number shows the phone input; otherwise only the masked number row is
        // visible.
        if (TextUtils.isEmpty(defaultPhoneNumber))
        {
            rootView.findViewById(R.id.mask_mobile_layout).setVisibility(View.GONE);
            mobileInputWidget.setVisibility(View.VISIBLE);
        }
        else
        {
            rootView.findViewById(R.id.mask_mobile_layout).setVisibility(View.VISIBLE);
            mobileInputWidget.setVisibility(View.GONE);
        }
        captchaWidget = new CaptchaView(this, rootView);
        verifyInputWidget = new VerifyCodeInput(this, rootView, captchaWidget);
        // With voice codes on, the send-code button starts with the voice-code label, and
        // showCountdownText later overwrites it.
        if (voiceCodeEnabled)
        {
            verifyInputWidget.setSendCodeText(ResourceUtils.getString(mActivity, R.string.qihoo_accounts_voice_code));
        }
        emailInputWidget = new PasswordInput(this, rootView);
        emailInputWidget.getEditText().setHint(ResourceUtils.getString(mActivity, R.string.qihoo_accounts_findpwd_by_mobile_hint));
        emailInputWidget.setShowPassword(true);
        resetButton = (Button) rootView
                .findViewById(R.id.reset_pwd_btn);

        // All four widgets share the done action, which clicks resetButton through
        // ModifyPwdResetTask.
        ViewBinder.bindDoneAction(mActivity,
                new ModifyPwdResetTask(this),
                mobileInputWidget,
                captchaWidget,
                verifyInputWidget,
                emailInputWidget);
    }

    @Override
    public void showCaptcha(Bitmap bmap, CaptchaRefreshCallback cb)
    {
        captchaWidget.setCaptchaBitmap(bmap);
        captchaWidget.setCaptchaListener(cb);
    }

    public boolean isTitleBarHidden()
    {
        return false;
    }

    @Override
    public String getCaptchaText()
    {
        return captchaWidget.getInputValue();
    }

    @Override
    public boolean hasCaptchaInput()
    {
        return captchaWidget.isVisible();
    }

    @Override
    public void refresh()
    {
        verifyInputWidget.clearInput();
    }

    @Override
    public String getAccount()
    {
        // Returns the typed verify code, whatever the method name says.
        return verifyInputWidget.getInputValue();
    }

    @Override
    public String getPhone()
    {
        return mobileInputWidget.getInputValue();
    }

    @Override
    public String getNewPassword()
    {
        return emailInputWidget.getInputValue();
    }

    @Override
    public Boolean isAccountFixed()
    {
        // Matches the visibility choice in setupViews: true when the masked number row is shown.
        return !TextUtils.isEmpty(defaultPhoneNumber);
    }

    @Override
    public void setCountry(String countryCode, String phone)
    {
        mobileInputWidget.setCountryCode(countryCode);
    }


    @Override
    public void setNextListener(CaptchaRefreshCallback cb)
    {
    }

    @Override
    public void setCountryListener(CaptchaRefreshCallback cb)
    {
        mobileInputWidget.setSelectCountryCallback(cb);
    }

    @Override
    public void setBackListener(CaptchaRefreshCallback cb)
    {
        verifyInputWidget.setSendCodeCallback(cb);
    }

    @Override
    public String getCountryCode()
    {
        return mobileInputWidget.getCountryCode();
    }

    /**
     * Only the reset button is toggled and the input widgets are not touched; a null Boolean
     * throws on unboxing.
     */
    @Override
    public void setInputEnabled(Boolean en)
    {
        resetButton.setEnabled(en);
    }

    @Override
    protected View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate once; a reused root view is detached from its old parent before it is returned
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.view_fragment_modify_pwd, container, false);
        } else {
            ViewParent parent = rootView.getParent();

            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }

        // Runs each time, so the voice-code label and visibility follow the current bundle.
        setupViews(savedInstanceState);
        return rootView;
    }

    @Override
    public void setCaptchaListener(CaptchaRefreshCallback cb) {
        // Each call replaces the reset button's listener; clicks then call cb.onRefreshClick when
        // cb is non-null.
        resetButton.setOnClickListener(new ModifyPwdClickListener(this, cb));
    }

    @Override
    public void setMobile(String mobile) {
        maskedMobileText.setText(mobile);
    }

    @Override
    public void setOnTitleBarBackClickListener(View.OnClickListener listener) {
        titleBar.setOnBackClickListener(listener);
    }

    /**
     * Overwrites whatever send-code label is showing, including the voice-code label set in
     * setupViews.
     */
    @Override
    public void showCountdownText(String text)
    {
        verifyInputWidget.setSendCodeText(text);
    }

    /**
     * Fills the verify-code field and puts the cursor at the end: a six-digit code such as
     * "123456" gives selection 6.
     */
    public void setVerifyCode(String code)
    {
        verifyInputWidget.setInputValue(code);
        verifyInputWidget.setSelection(verifyInputWidget.getInputValue().length());
    }
}
