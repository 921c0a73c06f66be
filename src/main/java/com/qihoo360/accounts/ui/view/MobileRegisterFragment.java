/*
 * Second step of mobile registration, where the user enters the SMS or voice code sent to the
 * number and chooses a password. initViews reads the country, the number and the voice flag from
 * the argument bundle to build the hint and the title, then ties both inputs to the register
 * button and the Enter key. The presenter supplies the send-code and register callbacks through
 * setSendSmsAction and setRegisterAction, and reads the input through getSmsCode and getPassword.
 * It also drives the code countdown and the captcha screen. Going back passes through a dialog
 * that lets the user keep waiting for the code.
 */
package com.qihoo360.accounts.ui.view;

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
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.utils.DialogHelper;
import com.qihoo360.accounts.ui.base.presenter.MobileRegisterView;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.MobileRegisterPresenter;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.PasswordInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;
import com.qihoo360.accounts.ui.widget.VerifyCodeInput;

@ViewPresenter(MobileRegisterPresenter.class) public class MobileRegisterFragment extends BaseViewFragment implements MobileRegisterView {
    /**
     * Package-private so MobileRegisterHideKeyboardListener can reach it.
     */
    View rootView;
    /**
     * Package-private so MobileRegisterExecutable can click it when Enter is pressed.
     */
    Button registerBtn;
    private TextView hintText;
    private VerifyCodeInput verifyCodeInput;
    private PasswordInput passwordInput;
    /**
     * Set from the bundle in initViews. When true, the title and the code-field hint use
     * voice-code wording instead of SMS wording.
     */
    private boolean voiceCodeEnabled = false;
    private Bundle savedState;

    public MobileRegisterFragment () {
    }

    /**
     * Expects the non-null argument bundle; onCreateView also stores it in savedState, which the
     * title calls read.
     */
    private void initViews(Bundle bundle) {
        this.voiceCodeEnabled = bundle.getBoolean("qihoo_account_voice_code_enable", false);
        boolean isFullPage = bundle.getBoolean("qihoo_account_is_full_page", false);

        TitleBarHelper title = new TitleBarHelper(this, rootView, bundle);
        title.setOnBackClickListener(new MobileRegisterBackClickListener(this));

        this.hintText = (TextView) this.rootView.findViewById(R.id.txt_hint);
        Country country = (Country) bundle.getParcelable("key.sms.country");
        // Falls back to the default country when the bundle carries none.
        if (country == null) {
            country = CountryUtils.getDefaultCountry(this.activity);
        }

        final String countryCode = country.getCountryCode();

        String mobile = bundle.getString("key.sms.mobile", "");
        StringBuffer hint = new StringBuffer(ResourceUtils.getString(this.getViewContext(), R.string.qihoo_accounts_sms_input_login_sub_item));
        // The country code is put directly in front of the number, with no separator, before
        // formatting. For example, code C and number N are formatted as CN. An absent number
        // leaves only the code.
        mobile = countryCode + mobile;
        hint.append(" ").append(AccountUtils.formatMobile(mobile));

        // Full page hides the inline hint and shows the formatted number as the subtitle.
        // Otherwise the hint text carries the number and no subtitle is set.
        if (isFullPage) {
            this.hintText.setVisibility(View.GONE);
            if (this.voiceCodeEnabled) {
                title.initTitle(this.savedState, "qihoo_account_mobile_register_page_title", R.string.qihoo_accounts_voice_code, true);
            } else {
                title.initTitle(this.savedState, "qihoo_account_mobile_register_page_title", R.string.qihoo_accounts_sms_input_login_item, true);
            }
            title.setSubTitle(this.savedState, hint.toString());
        } else {
            this.hintText.setVisibility(View.VISIBLE);
            this.hintText.setText(hint.toString());
            if (this.voiceCodeEnabled) {
                title.initTitle(this.savedState, "qihoo_account_phone_login_page_title", R.string.qihoo_accounts_voice_code, false);
            } else {
                title.initTitle(this.savedState, "qihoo_account_phone_login_page_title", R.string.qihoo_accounts_sms_input_login_item, false);
            }
        }

        this.verifyCodeInput = new VerifyCodeInput(this, this.rootView, null);
        // Voice mode replaces the code field's hint; in SMS mode the hint is left as
        // VerifyCodeInput sets it.
        if (this.voiceCodeEnabled) {
            this.verifyCodeInput.setHintText(ResourceUtils.getString(this.activity, R.string.qihoo_accounts_voice_code));
        }

        //Password
        this.passwordInput = new PasswordInput(this, this.rootView);
        this.passwordInput.setCheckEnabled(true);

        this.registerBtn = (Button) this.rootView.findViewById(R.id.register_btn);
        // Enter in either the code field or the password field clicks register.
        ViewBinder.bindEnterKey(this.activity, new MobileRegisterExecutable(this),
                this.verifyCodeInput,
                this.passwordInput);

        ViewBinder.bindButton(this.registerBtn, this.verifyCodeInput,
                this.passwordInput);
        this.setBackEnabled(false);

        // Tapping the background outside the inputs hides the soft keyboard.
        this.rootView.setOnClickListener(new MobileRegisterHideKeyboardListener(this));
    }

    public void showNextView(Bundle bundle) {
    }

    @Override
    public void openCaptchaVerify(Bundle bundle) {
        // Cover is false in both branches; only the full-page flag follows isFullScreen.
        if (this.isFullScreen()) {
            bundle.putBoolean("qihoo_account_be_cover", false);
            bundle.putBoolean("qihoo_account_is_full_page", true);
        } else {
            bundle.putBoolean("qihoo_account_be_cover", false);
            bundle.putBoolean("qihoo_account_is_full_page", false);
        }

        // Opened for a result under request code 11, which differs from the 15 that
        // MobileRegisterInputFragment uses.
        this.showViewForResult("qihoo_account_sms_captcha_verify_view", bundle, 11);
    }

    @Override
    public void startCountDown() {
        this.verifyCodeInput.startCountDown();
    }

    public void clearVerifyCode() {
        this.verifyCodeInput.clearInput();
    }

    public void fillVerifyCode(String code) {
        this.verifyCodeInput.setInputValue(code);
        // Moves the cursor to the end of the code that was just filled in.
        this.verifyCodeInput.setSelection(this.verifyCodeInput.getInputValue().length());
    }

    @Override
    public String getSmsCode() {
        return this.verifyCodeInput.getInputValue();
    }

    @Override
    public int getPhoneColor() {
        return ResourceUtils.getColor(this.getViewContext(), R.color.qihoo_accounts_has_registed_color);
    }

    @Override
    public String getPassword() {
        return this.passwordInput.getInputValue();
    }

    @Override
    public void setSendSmsAction(CaptchaRefreshCallback downwardCallback) {
        // The send-code callback is held by the code widget itself, not by a button in this
        // fragment.
        this.verifyCodeInput.setSendCodeListener(downwardCallback);
    }

    @Override
    public void setRegisterAction(CaptchaRefreshCallback downwardCallback) {
        // Replaces any earlier listener. With a null callback, clicks on register do nothing.
        this.registerBtn.setOnClickListener(new MobileRegisterRegisterClickListener(this, downwardCallback));
    }

    @Override
    public void onBackPressed() {
        // Instead of going back right away, asks whether to keep waiting for the code. The
        // arguments are the message, the listener, then the wait and not-wait labels.
        // SmsDelayDialogListener calls goBack only for code 1.
        DialogHelper.getInstance().show(this.activity,
                ResourceUtils.getString(this.activity, com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_dialog_sms_code_delay_hint),
                new SmsDelayDialogListener(this),
                ResourceUtils.getString(this.activity, com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_dialog_sms_code_wait),
                ResourceUtils.getString(this.activity, com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_dialog_sms_code_not_wait));
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Stored before initViews runs, because initViews and the title calls read savedState.
        this.savedState = savedInstanceState;

        // Inflates and sets up only on the first call; later calls reuse the existing tree.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.view_fragment_mobile_register, container, false);
            this.initViews(savedInstanceState);
        } else {
            // A view can have only one parent, so the reused tree is detached before it is
            // returned.
            ViewParent parent = this.rootView.getParent();
            if(parent != null) {
                ((ViewGroup) parent).removeView(this.rootView);
            }
        }

        return this.rootView;
    }
}
