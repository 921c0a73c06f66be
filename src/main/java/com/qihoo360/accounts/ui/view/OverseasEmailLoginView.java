/*
 * Account-and-password login page for overseas users, driven by a presenter through ILoginView.
 * onCreateView inflates the layout once, builds the widgets in initViews, and tags the bundle with
 * the current page name. Helper listener classes in this package reach into its package-private
 * fields: savedArgs, rootView, accountEdit, loginButton and findPasswordEnabled. A login tap goes
 * through AuthLoginClickListener, which validates the account, calls the presenter callback and
 * then reportLoginTypeStat. The image captcha and the back key hand off to another page or a
 * dialog, opened by name.
 */
package com.qihoo360.accounts.ui.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.base.utils.AccountUtils;
import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.interfaces.ILoginView;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.QihooAccountLoginPresenter;
import com.qihoo360.accounts.ui.tools.DialogManager;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.AccountInput;
import com.qihoo360.accounts.ui.widget.AgreementView;
import com.qihoo360.accounts.ui.widget.InputWidget;
import com.qihoo360.accounts.ui.widget.PasswordInput;
import com.qihoo360.accounts.ui.widget.QAccountEditText;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

/**
 * Login page for overseas accounts; the presenter named in the annotation drives it through the
 * ILoginView methods below.
 */
@ViewPresenter(QihooAccountLoginPresenter.class)
public class OverseasEmailLoginView extends BaseViewFragment implements ILoginView {
    /**
     * The bundle from the latest onCreateView; ForgetPwdClickListener and the back-key dialog
     * receive this same object, so writes to it are seen by whatever reads it next.
     */
    Bundle savedArgs;
    View rootView;
    /**
     * Its drop-down width is set by DropDownWidthListener2 once the anchor view is measured.
     */
    QAccountEditText accountEdit;
    /**
     * LoginClickAction clicks it on Enter; its click listener is set only by
     * setOnCaptchaClickListener.
     */
    View loginButton;
    /**
     * Filled from the bundle in initViews; ForgetPwdClickListener uses it to choose the recovery
     * page.
     */
    boolean findPasswordEnabled = false;
    private PasswordInput passwordInput;
    private AgreementView agreementView;
    private AccountInput accountInput;

    @Override
    public boolean isProtocolChecked() {
        return agreementView.isChecked();
    }

    @Override
    public void setAccountInputEnabled(boolean enabled) {
        accountEdit.setInputEnabled(enabled);
        // When the account field already holds text, focus moves to the password field; an empty
        // account leaves focus where it is.
        if (!TextUtils.isEmpty(accountEdit.getText().toString())) {
            ViewBinder.requestFocus(passwordInput.getEditText());
        }
    }

    @Override
    public String getAccount() {
        return accountInput.getInputText();
    }

    @Override
    public String getPassword() {
        return passwordInput.getInputText();
    }

    /** The image captcha is typed on its own page, so this page has none. */
    @Override
    public String getCaptcha() {
        return "";
    }

    @Override
    public void showAccountHistory() {
        accountEdit.showHistory();
    }

    @Override
    public void onLoginStatus(String fromType, String status) {
    }

    public String getAreaCode() {
        return "";
    }

    @Override
    public void setPassword(String password) {
        passwordInput.setInputText(password);
    }

    @Override
    public void setAccount(String account) {
        accountInput.setInputText(account);
    }

    @Override
    public void onAccountEntered() {
        if (!TextUtils.isEmpty(accountEdit.getText().toString())) {
            ViewBinder.requestFocus(passwordInput.getEditText());
        }
    }

    /**
     * Image captcha is shown on its own page through showPwdCaptchaVerify, so nothing is drawn here.
     */
    @Override
    public void showCaptcha(Bitmap bitmap, CaptchaRefreshCallback callback) {

    }

    @Override
    public void fillAccounts(final QihooAccount[] qihooAccounts) {
        accountEdit.showAccounts(qihooAccounts);
    }

    public void dismissAccountHistory() {
        accountEdit.dismissDropDownList();
    }

    public void onAccountHint(String cc, String hint) {
        // do nothing
    }

    @Override
    public void setOnCaptchaClickListener(CaptchaRefreshCallback callback) {
        // Each call replaces the button's listener; with a null callback, a valid account only
        // triggers the stat report.
        loginButton.setOnClickListener(new AuthLoginClickListener(this, callback));
    }

    @Override
    public void showPwdCaptchaVerify(Bundle data) {
        // Both branches set be_cover to false; only is_full_page differs, following
        // isFullScreen(), and the flags are added to the caller's bundle.
        if (isFullScreen()) {
            // 全面屏逻辑
            data.putBoolean("qihoo_account_be_cover", false);
            data.putBoolean("qihoo_account_is_full_page", true);
        } else {
            data.putBoolean("qihoo_account_be_cover", false);
            data.putBoolean("qihoo_account_is_full_page", false);
        }
        navigateTo("qihoo_account_pwd_captcha_verify_view", data);
        AccountStats.getInstance().reportEvent("accountLogin_showPicCaptcha_jk");

    }

    @Override
    public void onBackPressed() {
        // The back key opens the other-login dialog over rootView with savedArgs instead of
        // leaving the page.
        DialogManager.getInstance().showDialog(this, (ViewGroup) rootView, "qihoo_account_other_login_dialog_view", savedArgs);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reassigned on every call, even when the layout is reused and initViews does not run
        // again.
        savedArgs = savedInstanceState;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_os_qihoo_account_login_view, container, false);
            // Runs only for a fresh layout, so listeners are bound once per instance; it reads the
            // bundle, so savedInstanceState must be non-null on first creation.
            initViews(savedInstanceState);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // The page name is written on each call that has a bundle, also when the layout is reused.
        if (savedInstanceState != null) {
            savedInstanceState.putString("qihoo_account_current_page", "qihoo_account_overseas_email_login_view");
        }
        return rootView;
    }

    private void initViews(Bundle args) {
        TitleBarHelper titleBarHelper = new TitleBarHelper(this, rootView, args);
        // Full screen gets the welcome title with the last flag true plus an empty subtitle;
        // otherwise the standard top title with the flag false and no subtitle.
        if (isFullScreen()) {
            titleBarHelper.setTitle(savedArgs, "qihoo_accounts_account_login_title",
                    R.string.qihoo_accounts_login_welcome_top_title, true);
            String emptyTitle = ResourceUtils.getString(activity, R.string.qihoo_accounts_default_empty);
            titleBarHelper.setSubTitle(savedArgs, emptyTitle);//titleBar 下标题
        } else {
            titleBarHelper.setTitle(savedArgs, "qihoo_accounts_account_login_title",
                    R.string.qihoo_accounts_login_top_title, false);
        }

        titleBarHelper.init(args);

        rootView.setOnClickListener(new HideKeyboardListener(this));

        accountEdit = (QAccountEditText) rootView.findViewById(R.id.qihoo_accounts_zhang_hao);

        // The pre-draw listener waits until this layout has a measured width before sizing the
        // drop-down.
        final View anchorView = rootView.findViewById(R.id.qihoo_accounts_text_layout);
        anchorView.getViewTreeObserver().addOnPreDrawListener(
                new DropDownWidthListener2(this, anchorView));
        accountEdit.setHintText(R.string.qihoo_accounts_register_email_input_hint);

        findPasswordEnabled = args.getBoolean("qihoo_account_find_password_enter_enable", false);

        accountEdit.setLoginStatBoolean(true);
        rootView.findViewById(R.id.qihoo_accounts_forget_pwd).setOnClickListener(
                new ForgetPwdClickListener(this));
        accountInput = new AccountInput(this, rootView);
        passwordInput = new PasswordInput(this, rootView);
        // Enter in either field runs LoginClickAction, which clicks this button, and
        // bindButtonEnabled ties its enabled state to both inputs.
        loginButton = rootView.findViewById(R.id.login_btn);
        // 增加ENTER键支持
        ViewBinder.bindEnterAction(activity, new LoginClickAction(this), accountInput,
                passwordInput);
        // 总开关
        InputWidget[] inputs = {accountInput, passwordInput};
        ViewBinder.bindButtonEnabled(loginButton, inputs);

        String licenseUrl = args.getString("qihoo_account_license_url");
        String privacyUrl = args.getString("qihoo_account_privacy_url");
        agreementView = new AgreementView(this, rootView, licenseUrl, privacyUrl);
    }

    final void reportLoginTypeStat() {
        // Checked in order: AccountUtils type 0 first, then 5 to 15 digits only, else the generic
        // event; "13812345678" (11 digits) reports the mobile event unless AccountUtils returns 0
        // for it, and "abc_12" reports the account event.
        if (AccountUtils.getAccountType(getAccount()) == 0) {//邮箱
            AccountStats.getInstance().reportEvent("accountLogin_mailLogin_button");
        } else if (getAccount().matches("^\\d{5,15}$")) {//手机号
            AccountStats.getInstance().reportEvent("accountLogin_mobileLogin_button");
        } else {//手机号 邮箱 以外的输入框类型
            AccountStats.getInstance().reportEvent("accountLogin_accountLogin_button");
        }
    }

}
