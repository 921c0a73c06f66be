/*
 * Fragment for resetting a password with an emailed code: the user types the code and a new
 * password, and the FindPwdOtherPresenter named in the ViewPresenter annotation supplies the
 * actions. Its interface methods attach the send-code and reset callbacks to the widgets, start
 * the countdown, and read the code and new password back out. The layout is inflated and wired
 * once and kept in contentView, so later onCreateView calls only detach and return it. Back taps
 * from the title bar or the system open a wait-or-leave dialog handled by EmailDelayHintCallback.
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
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.FindPwdOtherPresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.utils.DialogHelper;
import com.qihoo360.accounts.ui.base.views.IFindPwdOtherView;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.EmailInputWidget;
import com.qihoo360.accounts.ui.widget.InputWidget;
import com.qihoo360.accounts.ui.widget.PasswordInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

@ViewPresenter(FindPwdOtherPresenter.class)
public class FindPwdEmailView extends BaseViewFragment implements IFindPwdOtherView {
    /**
     * Root of the inflated layout, cached across onCreateView calls. It is package-private so
     * EmailContentClickListener can hand it to the keyboard helper.
     */
    View contentView;
    /**
     * Package-private so EmailResetClickTask can click it. It is null until the first
     * onCreateView, so the listener setters must not run before then.
     */
    Button resetButton;
    private TextView hintText;
    private Bundle savedBundle;
    private EmailInputWidget emailWidget;
    private PasswordInput mobileInput;

    /**
     * Wires every widget of a freshly inflated contentView and runs once per inflation. The hint
     * is the resource prefix, a space, and the formatted value of key.email; that value falls back
     * to an empty string when the key is missing.
     */
    private void initViews(Bundle b) {
        boolean isFullScreen = b.getBoolean("qihoo_account_is_full_page", false);
        TitleBarHelper titleBarHelper = new TitleBarHelper(this, contentView, b);
        titleBarHelper.setOnBackClickListener(new EmailBackClickListener(this));
        hintText = (TextView) contentView.findViewById(R.id.txt_hint);
        String email = b.getString("key.email", "");
        StringBuffer buffer = new StringBuffer(ResourceUtils.getString(getAppContext(), R.string.qihoo_accounts_sms_input_login_sub_item));
        String hint = buffer.append(" ").append(AccountUtils.formatEmail(email)).toString();
        // In full-page mode the hint becomes the title bar's subtitle and txt_hint is hidden.
        // Otherwise txt_hint shows the hint and initTitle gets false instead of true.
        if (isFullScreen) {
            hintText.setVisibility(View.GONE);
            titleBarHelper.initTitle(savedBundle, "", R.string.qihoo_accounts_reset_pwd, true);
            titleBarHelper.setSubTitle(savedBundle, hint);
        } else {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(hint);
            titleBarHelper.initTitle(savedBundle, "", R.string.qihoo_accounts_reset_pwd, false);
        }

        emailWidget = new EmailInputWidget(this, contentView, null);
        mobileInput = new PasswordInput(this, contentView);
        // This PasswordInput holds the new password that getNewPassword returns. Its hint text
        // comes from the find-by-mobile resource.
        mobileInput.getEditText().setHint(ResourceUtils.getString(activity, R.string.qihoo_accounts_findpwd_by_mobile_hint));
        mobileInput.setPasswordVisible(true);
        resetButton = (Button) contentView.findViewById(R.id.reset_pwd_btn);
        // Both inputs trigger EmailResetClickTask, which clicks resetButton, so this action
        // reaches the listener that setResetPwdListener installed.
        ViewBinder
        .bindAction(activity, new EmailResetClickTask(this), emailWidget, mobileInput);
        ViewBinder.bindButton(resetButton, new InputWidget[]{emailWidget, mobileInput});
        contentView.setOnClickListener(new EmailContentClickListener(this));
        setBackEnabled(false);
    }

    @Override
    public void startCountDown() {
        emailWidget.startCountDown();
    }

    @Override
    public String getEmailCode() {
        return emailWidget.getInputValue();
    }

    @Override
    public void clearInput() {
        emailWidget.clearInput();
    }

    @Override
    public void setSendEmailListener(final CaptchaRefreshCallback cb) {
        emailWidget.setSendClickListener(cb);
    }

    @Override
    public void setResetPwdListener(final CaptchaRefreshCallback cb) {
        // Each call replaces the previous listener. A null callback leaves taps with no effect.
        resetButton.setOnClickListener(new EmailResetClickListener(this, cb));
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // Stored before initViews because initViews reads savedBundle for the title. A reused view
        // does not rerun initViews, so it keeps the title built from the first bundle.
        savedBundle = b;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.view_fragment_find_pwd_email, container, false);
            initViews(b);
        } else {
            // A cached view may still sit in its old container. Android will not add a child that
            // already has a parent, so the view is removed first.
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }

        return contentView;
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
        // Both branches clear qihoo_account_be_cover; only qihoo_account_is_full_page differs. It
        // copies isFullScreen() into the caller's bundle, which is changed in place.
        if (isFullScreen()) {
            params.putBoolean("qihoo_account_be_cover", false);
            params.putBoolean("qihoo_account_is_full_page", true);
        } else {
            params.putBoolean("qihoo_account_be_cover", false);
            params.putBoolean("qihoo_account_is_full_page", false);
        }

        navigateForResult("qihoo_account_sms_captcha_verify_view", params, FindPwdOtherPresenter.requestCode);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once. A dialog shows the delay hint with wait and not-wait button
        // texts, and only choice 1 in EmailDelayHintCallback calls goBack.
        DialogHelper.getInstance().show(activity,
            ResourceUtils.getString(activity, com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_dialog_sms_code_delay_hint),
            new EmailDelayHintCallback(this),
            ResourceUtils.getString(activity, com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_dialog_sms_code_wait),
            ResourceUtils.getString(activity, com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_dialog_sms_code_not_wait));
    }
}
