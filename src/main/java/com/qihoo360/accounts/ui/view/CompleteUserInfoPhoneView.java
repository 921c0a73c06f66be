/*
 * Shows a page for entering a phone number with a send-SMS button, inflated once in onCreateView
 * and reused later. initView sets the title bar from bundle keys and wires the phone input so that
 * the enter key clicks the send button. It then focuses the input and opens the soft keyboard. The
 * bind methods attach callbacks for the send button, the jump view and the country selector, and
 * they need initView to have run. Unlike the input page, the send button here is not passed to
 * bindButtonEnabled.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.presenter.CompletePhoneView;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.CompleteUserInfoPhonePresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.InputWidget;
import com.qihoo360.accounts.ui.widget.MobileInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

/**
 * @description: 完善用户的手机号码(发送手机验证码)
 */
@ViewPresenter(CompleteUserInfoPhonePresenter.class)
public class CompleteUserInfoPhoneView extends BaseViewFragment implements CompletePhoneView {

    private View rootView;
    private MobileInput phoneInput;
    /**
     * Package-private so PhoneSendSmsTask can click it.
     */
    Button sendSmsButton;
    private View bindPhoneJumpView;
    private boolean voiceCodeEnabled = false;

    private void initView(Bundle savedInstanceState) {
        voiceCodeEnabled = savedInstanceState.getBoolean(
                "qihoo_account_voice_code_enable", false);

        TitleBarHelper bar = new TitleBarHelper(this, rootView, savedInstanceState);
        // The title, top tips and other title bar settings come from the bundle through the keys
        // given here and through initFromBundle.
        bar.setPageTitle(savedInstanceState, "qihoo_account_bind_mobile_page_title",
                R.string.qihoo_accounts_bind_phone_title);

        bar.setTopTips(savedInstanceState, "qihoo_account_bind_mobile_top_tips");
        bar.initFromBundle(savedInstanceState);

        phoneInput = new MobileInput(this, rootView);
        ViewBinder.bindEnterKey(hostActivity, new PhoneSendSmsTask(this), new InputWidget[]{phoneInput});
        ViewBinder.focusInput(phoneInput.getInputView());
        sendSmsButton = (Button) rootView.findViewById(R.id.send_sms_btn);
        // With voice code enabled, the button gets the voice-code send text instead of the
        // layout's text.
        if (voiceCodeEnabled) {
            sendSmsButton.setText(ResourceUtils.getString(getHostContext(), R.string.qihoo_accounts_bind_phone_sms_code_send_v));
        }

        bindPhoneJumpView = rootView.findViewById(R.id.qihoo_accounts_bind_phone_jump);

        // Runs last, after the input has been focused above.
        ViewBinder.showSoftInput(getHostContext(), phoneInput.getInputView());
    }

    @Override
    public String getPhoneNumber() {
        return phoneInput.getInputValue();
    }

    @Override
    public void setCountry(String countryCode, String country) {
        // The country name is ignored; only the code reaches the input.
        phoneInput.setCountryCode(countryCode);
    }

    @Override
    public String getCountryCode() {
        return phoneInput.getCountryCode();
    }

    @Override
    public void bindBindPhoneClick(CaptchaRefreshCallback listener) {
        bindPhoneJumpView.setOnClickListener(new PhoneBindPhoneClickListener(this, listener));
    }

    @Override
    public void bindSendSmsClick(CaptchaRefreshCallback listener) {
        sendSmsButton.setOnClickListener(new PhoneSendSmsClickListener(this, listener));
    }

    @Override
    public void bindPhoneCallback(CaptchaRefreshCallback callback) {
        phoneInput.setCountryClickListener(callback);
    }

    @Override
    public void setPhoneEnabled(boolean enabled) {
        // Enables or disables only the country selector.
        phoneInput.setCountryEnabled(enabled);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and initialises once; a cached rootView is detached from any old parent before
        // reuse.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.view_fragment_complete_user_info_phone, container, false);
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
    public void setBindPhoneVisibility(int v) {
        // v is a View visibility constant such as View.GONE.
        bindPhoneJumpView.setVisibility(v);
    }
}
