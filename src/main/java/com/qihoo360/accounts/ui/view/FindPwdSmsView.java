/*
 * Fragment for resetting a password with a code sent to the phone: the user enters the code and a
 * new password, and the FindPwdPresenter named in the ViewPresenter annotation supplies the
 * actions. Its interface methods attach the send-code and reset callbacks, start the code
 * countdown, read or fill the code, and read the new password. The layout is inflated and wired
 * once and cached in contentView. Back taps open a wait-or-leave dialog handled by
 * DelayHintCallback.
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
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.FindPwdPresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.utils.DialogHelper;
import com.qihoo360.accounts.ui.base.views.IFindPwdView;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.InputWidget;
import com.qihoo360.accounts.ui.widget.PasswordInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;
import com.qihoo360.accounts.ui.widget.VerifyCodeInput;

@ViewPresenter(FindPwdPresenter.class)
public class FindPwdSmsView extends BaseViewFragment implements IFindPwdView {
    View contentView;
    Button resetButton;
    private TextView hintText;
    private Bundle savedBundle;
    /**
     * Set from qihoo_account_voice_code_enable in initViews. When true, the code widget gets the
     * voice-code tip text; otherwise it keeps its default tip.
     */
    private boolean voiceCodeEnabled = false;
    private VerifyCodeInput voiceCodeWidget;
    private PasswordInput mobileInput;

    private void initViews(Bundle b) {
        voiceCodeEnabled = b.getBoolean("qihoo_account_voice_code_enable", false);
        boolean isFullScreen = b.getBoolean("qihoo_account_is_full_page", false);
        TitleBarHelper titleBarHelper = new TitleBarHelper(this, contentView, b);
        hintText = (TextView) contentView.findViewById(R.id.txt_hint);
        titleBarHelper.setOnBackClickListener(new BackClickListener(this));
        // If key.sms.country is missing, the default country for the activity is used instead.
        Country country = b.getParcelable("key.sms.country");
        if (country == null) {
            country = CountryUtils.getDefaultCountry(activity);
        }
        String countryCode = country.getCountryCode();
        String mobile = b.getString("key.sms.mobile", "");

        StringBuffer buffer = new StringBuffer(ResourceUtils.getString(getAppContext(), R.string.qihoo_accounts_sms_input_login_sub_item));
        // The country code and mobile are joined with no separator before formatting. For example,
        // code "44" and mobile "7000" pass "447000" to formatMobile, and a missing mobile passes
        // the code alone.
        String hint = buffer.append(" ").append(AccountUtils.formatMobile(countryCode + mobile)).toString();
        // In full-page mode the hint becomes the title bar's subtitle and txt_hint is hidden.
        // Otherwise txt_hint shows it.
        if (isFullScreen) {
            hintText.setVisibility(View.GONE);
            titleBarHelper.initTitle(savedBundle, "", R.string.qihoo_accounts_reset_pwd, true);
            titleBarHelper.setSubTitle(savedBundle, hint);
        } else {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(hint);
            titleBarHelper.initTitle(savedBundle, "", R.string.qihoo_accounts_reset_pwd, false);
        }

        // This VerifyCodeInput holds the code that getSmsCode returns and setSmsCode fills.
        voiceCodeWidget = new VerifyCodeInput(this, contentView, null);
        if (voiceCodeEnabled) {
            voiceCodeWidget.setTipText(ResourceUtils.getString(activity, R.string.qihoo_accounts_voice_code));
        }
        mobileInput = new PasswordInput(this, contentView);
        mobileInput.getEditText().setHint(ResourceUtils.getString(activity, R.string.qihoo_accounts_findpwd_by_mobile_hint));
        mobileInput.setPasswordVisible(true);
        resetButton = (Button) contentView.findViewById(R.id.reset_pwd_btn);

        // Both inputs trigger ResetClickTask, which clicks resetButton, so this action reaches the
        // listener that setResetPwdListener installed.
        ViewBinder.bindAction(activity, new ResetClickTask(this), voiceCodeWidget, mobileInput);

        ViewBinder.bindButton(resetButton, new InputWidget[]{voiceCodeWidget, mobileInput});

        setBackEnabled(false);
        contentView.setOnClickListener(new ContentClickListener(this));
    }

    @Override
    public void startCountDown() {
        voiceCodeWidget.startCountDown();
    }

    @Override
    public String getSmsCode() {
        return voiceCodeWidget.getInputValue();
    }

    @Override
    public void setSendSmsListener(final CaptchaRefreshCallback cb) {
        voiceCodeWidget.setSendClickListener(cb);
    }

    @Override
    public void setResetPwdListener(final CaptchaRefreshCallback cb) {
        // Replaces any earlier listener. It needs resetButton, so it can only run after the first
        // onCreateView.
        resetButton.setOnClickListener(new ResetClickListener(this, cb));
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // Stored before initViews, which reads it for the title. A reused layout skips initViews
        // and keeps its first setup.
        savedBundle = b;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.view_fragment_find_pwd, container, false);
            initViews(b);
        } else {
            // The cached view is removed from its old container first, because Android will not
            // add a view that already has a parent.
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }

        return contentView;
    }

    @Override
    public void setSmsCode(String msg) {
        // After the code is filled in, the cursor moves to the end of the value the widget now
        // holds. That value is read back from the widget rather than taken from msg.
        voiceCodeWidget.setInputValue(msg);
        voiceCodeWidget.setSelection(voiceCodeWidget.getInputValue().length());
    }

    @Override
    public void showFindPwdView(Bundle bundle) {

    }

    @Override
    public String getNewPassword() {
        return mobileInput.getInputValue();
    }

    @Override
    public void showCaptchaVerifyView(Bundle params) {
        // Both branches clear qihoo_account_be_cover. qihoo_account_is_full_page copies
        // isFullScreen() into the caller's bundle.
        if (isFullScreen()) {
            params.putBoolean("qihoo_account_be_cover", false);
            params.putBoolean("qihoo_account_is_full_page", true);
        } else {
            params.putBoolean("qihoo_account_be_cover", false);
            params.putBoolean("qihoo_account_is_full_page", false);
        }

        navigateForResult("qihoo_account_sms_captcha_verify_view", params, FindPwdPresenter.requestCode);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once. A dialog shows the delay hint with wait and not-wait
        // buttons, and only choice 1 in DelayHintCallback calls goBack.
        DialogHelper.getInstance().show(activity,
            ResourceUtils.getString(activity, com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_dialog_sms_code_delay_hint),
            new DelayHintCallback(this),
            ResourceUtils.getString(activity, com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_dialog_sms_code_wait),
            ResourceUtils.getString(activity, com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_dialog_sms_code_not_wait));
    }
}
