/*
 * Builds the SMS code entry page for the phone number passed in the arguments. It shows a masked
 * copy of the country code plus number, either as the title bar subtitle in full-screen mode or in
 * an inline hint otherwise. Through SmsVerifyContract, initView starts the resend countdown,
 * getInputCode reads the typed code, and the setters attach the resend and login-button callbacks.
 * Back presses, including the title bar's, go through onBackPressed, which asks in a dialog before
 * SmsCodeWaitDialogListener leaves the page.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.contract.SmsVerifyContract;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.SmsVerifyPresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.utils.DialogHelper;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.InputWidget;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;
import com.qihoo360.accounts.ui.widget.VerifyCodeInput;

/**
 * SMS code entry page. The login button stays hidden until fillInput gets an empty code.
 * Until then, the keyboard action submits.
 */
@ViewPresenter(SmsVerifyPresenter.class)
public class SmsVerifyView extends BaseViewFragment implements SmsVerifyContract {

    private View rootView;
    private Bundle arguments;

    private VerifyCodeInput captchaInput;
    Button loginButton;
    /**
     * Set from the arguments in initViews; true swaps the code input's hint to the voice-code
     * text.
     */
    private boolean voiceCodeEnabled = false;

    private void initViews(Bundle arguments) {
        voiceCodeEnabled = arguments.getBoolean("qihoo_account_voice_code_enable", false);
        // Marks the shared arguments bundle with this page's name before TitleBarHelper is built
        // from it.
        arguments.putString("qihoo_account_current_page",
                "qihoo_account_sms_verify_view");
        TitleBarHelper titleBarHelper = new TitleBarHelper(this, rootView, arguments);
        // The title bar back button goes through onBackPressed via BackClickListener2, so it shows
        // the same wait dialog instead of leaving at once.
        titleBarHelper.setOnBackClickListener(new BackClickListener2(this));
        Country country = arguments.getParcelable("key.sms.country");
        // Without a parcelled country, the default from CountryUtils is used, so getCountryCode is
        // never called on null.
        if (country == null) {
            country = CountryUtils.getDefaultCountry(activity);
        }
        String countryCode = country.getCountryCode();
        // A missing mobile becomes an empty string, leaving only the country code to mask.
        String mobile = arguments.getString("key.sms.mobile", "");

        StringBuffer tips = new StringBuffer(
                ResourceUtils.getString(getContext(), R.string.qihoo_accounts_sms_input_login_sub_item));
        // The country code is prefixed before masking; code "+1" and number "5550100" give
        // maskPhone "+15550100".
        mobile = countryCode + mobile;
        tips.append(" ").append(AccountUtils.maskPhone(mobile));
        // Full-screen pages put the tip in the title bar's subtitle; otherwise the inline hint row
        // is made visible and the tip goes into its phone text view.
        if (isFullScreen()) {
            titleBarHelper.setTitle(arguments,
                    "qihoo_account_sms_verify_page_title", R.string.qihoo_accounts_sms_input_captcha_item,
                    true);
            titleBarHelper.setSubtitle(arguments, tips.toString());
        } else {
            titleBarHelper
                    .setTitle(arguments, "qihoo_account_sms_verify_page_title", R.string.qihoo_accounts_sms_input_captcha_item, false);
            rootView.findViewById(R.id.qihoo_account_sms_hint).setVisibility(View.VISIBLE);
            ((TextView) (rootView.findViewById(R.id.qihoo_accounts_sms_phone))).setText(tips.toString());
        }

        loginButton = rootView.findViewById(R.id.login_btn);
        // The label is set in code to the relogin string, overriding whatever the layout gives the
        // button.
        loginButton.setText(ResourceUtils.getString(activity, R.string.qihoo_accounts_login_sms_relogin));

        // No captcha view is attached, since this page has only the code input.
        captchaInput = new VerifyCodeInput(this, this.rootView, null);
        if (voiceCodeEnabled) {
            captchaInput.setHint(ResourceUtils.getString(activity, R.string.qihoo_accounts_voice_code));
        }
        // Only IME_ACTION_DONE is bound, and ClickIfHiddenTask submits only while the login button
        // is hidden.
        ViewBinder.bindEditorAction(EditorInfo.IME_ACTION_DONE, new ClickIfHiddenTask(this), captchaInput);
        // The keyboard is raised on the code field as soon as the page is built.
        ViewBinder.showKeyboard(getContext(), captchaInput.getEditText());
        ViewBinder.bindButtonState(loginButton, new InputWidget[]{captchaInput});
        setLoading(false);
    }

    @Override
    public void onBackPressed() {
        // Shows the delay hint with two buttons. SmsCodeWaitDialogListener dismisses the dialog on
        // either button and leaves the page only for index 1.
        DialogHelper.getInstance().show(activity,
                ResourceUtils.getString(activity,
                        com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_dialog_sms_code_delay_hint),
                new SmsCodeWaitDialogListener(this),
                ResourceUtils.getString(activity,
                        com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_dialog_sms_code_wait),
                ResourceUtils.getString(activity,
                        com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_dialog_sms_code_not_wait));
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        this.arguments = arguments;
        // Inflation and initViews happen only the first time. Later calls reuse the view after
        // detaching it from its old parent, because a view with a parent cannot be added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_sms_verify, container, false);
            initViews(arguments);
        } else {
            ViewParent p = rootView.getParent();
            if (p != null) {
                ((ViewGroup) p).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setBackAction(CaptchaRefreshCallback mCallback) {
        // Sets the login button's click handler, which reports taps to the callback as
        // onRefreshClick; hidden-button done-key submits reach it the same way.
        loginButton.setOnClickListener(new SubmitClickListener(this, mCallback));
    }

    @Override
    public void initView() {
        // Needs captchaInput, so it works only after onCreateView has run initViews.
        captchaInput.startCountDown();
    }

    @Override
    public void clearInput() {
        captchaInput.clear();
    }

    @Override
    public String getInputCode() {
        return captchaInput.getText();
    }

    @Override
    public void setRefreshListener(CaptchaRefreshCallback callback) {
        captchaInput.setCallback(callback);
    }

    @Override
    public void fillInput(String captcha) {
        // TextUtils.isEmpty treats null as empty. A non-empty code is written in with the cursor
        // at its end, so "4821" leaves the selection at 4. An empty code instead reveals the login
        // button and logs a stats event, after which the done key no longer submits.
        if (!TextUtils.isEmpty(captcha)) {
            captchaInput.setText(captcha);
            captchaInput.setSelection(captchaInput.getText().length());
        } else {
            loginButton.setVisibility(View.VISIBLE);
            AccountStats.getInstance().onEvent("smsCaptcha_showSumbitButton_jk");
        }
    }

}
