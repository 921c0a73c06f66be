/*
 * Fragment for the account and password login page, driven by the two presenters in its annotation
 * through the ILoginView and AuthView methods. onCreateView inflates the layout once and runs
 * initView, which reads options from the argument bundle, builds the account, password, captcha
 * and agreement widgets and wires this package's listener classes to them. Those listeners read
 * the package-private fields (pageArguments, accountInput, protocolWidget, the two flags)
 * directly, so initView must have run before any of them fires. The license prompt and the
 * other-login-ways dialog are shown through DialogManager on a root chosen by the full-page flag.
 */
package com.qihoo360.accounts.ui.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.base.utils.AccountUtils;
import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.contract.AuthView;
import com.qihoo360.accounts.ui.base.interfaces.ILoginView;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.presenter.AuthLoginByAutoCompleteInfoPresenter;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.QihooAccountLoginPresenter;
import com.qihoo360.accounts.ui.tools.DialogManager;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.AccountInput;
import com.qihoo360.accounts.ui.widget.AgreementView;
import com.qihoo360.accounts.ui.widget.CaptchaView;
import com.qihoo360.accounts.ui.widget.LoginWidget;
import com.qihoo360.accounts.ui.widget.PasswordInput;
import com.qihoo360.accounts.ui.widget.QAccountEditText;
import com.qihoo360.accounts.ui.widget.QHRelativeLayout;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

@ViewPresenter({
        QihooAccountLoginPresenter.class,
        AuthLoginByAutoCompleteInfoPresenter.class,
})
public class LoginView extends BaseViewFragment
        implements ILoginView, AuthView {

    // Read from args in initView; when false, the account field asks for an email, the submit
    // handler checks the account before submitting, and registration with both ways on goes to
    // email sign-up.
    boolean phoneLoginEnabled = true;
    // When true, the forgot-password link opens the find-password entry page instead of choosing
    // an input page directly.
    boolean findPwdEnterEnabled = false;
    View contentView;
    View loginButton;
    AgreementView protocolWidget;
    // The bundle given to onCreateView; listeners read and write it and pass it to navigateTo or
    // dialogs, so edits such as the checkbox state go with it.
    Bundle pageArguments;
    QAccountEditText accountInput;
    // The parent given to onCreateView; dialogs attach to it, its parent or its grandparent.
    private ViewGroup mContainer;
    private TextView registerLink;
    private com.qihoo360.accounts.ui.widget.PasswordInput passwordWidget;
    private CaptchaView captchaWidget;
    private AccountInput accountWidget;
    private LoginWidget loginWidget;
    private AuthView.AuthClickListener authClickListener;
    private AuthLoginDialog otherLoginDialog;

    // Attaches the prompt to the container itself, or to its parent in full-page mode, and hooks
    // the dialog's buttons so its confirm runs the callback and checks the agreement box.
    void showLicensePrompt(@NonNull Bundle pageArguments, final CaptchaRefreshCallback callback) {
        DialogManager dialogManager = DialogManager.getInstance();
        boolean isFullScreen = pageArguments.getBoolean("qihoo_account_is_full_page", false);
        ViewGroup rootView = isFullScreen ? (ViewGroup) mContainer.getParent() : mContainer;
        final LicensePromptDialog licensePromptDialog = (LicensePromptDialog) dialogManager.show(
                this, rootView, "qihoo_account_license_prompt_view", pageArguments);
        licensePromptDialog.setOnClickEvent(new LicensePromptListener2(this, callback));
    }

    // Logs which kind of login was used: account type 0 from AccountUtils logs the mail event;
    // otherwise an account made only of 5 to 15 digits logs the mobile event and anything else the
    // account event. Example: 12345678 has 8 digits and logs mobile; ab123 logs account.
    final void reportLoginStat() {
        int type = AccountUtils.getAccountType(getAccount());
        if (type == 0) {
            AccountStats.getInstance().onEvent("accountLogin_mailLogin_button");
        } else {
            if (getAccount().matches("^\\d{5,15}$")) {
                AccountStats.getInstance().onEvent("accountLogin_mobileLogin_button");
            } else {
                AccountStats.getInstance().onEvent("accountLogin_accountLogin_button");
            }
        }
    }

    private void initLoginWidget() {
        loginWidget = new LoginWidget(LoginView.this, contentView, pageArguments);
        loginWidget.setPageName("qihoo_account_login_view");
    }

    // Sets the link text and a handler that chooses the sign-up page; the link's visibility is
    // decided earlier in initView.
    private void initRegisterLink() {
        registerLink.setText(ResourceUtils.getString(activity, R.string.qihoo_accounts_register_link_end));
        registerLink.setOnClickListener(new RegisterLinkClickListener(this));
    }

    // Runs once per inflated layout: contentView must already be set and args must be non-null; it
    // is the same bundle as pageArguments, since both come from onCreateView.
    private void initView(Bundle args) {
        args.putString("qihoo_account_current_page", "qihoo_account_login_view");
        // Runs early because it reads the other-login-ways view from contentView and only depends
        // on the full-screen mode.
        adjustOtherLoginWaysMargin(isFullScreen());
        TitleBarHelper titleBarHelper = new TitleBarHelper(this, contentView, args);
        if (isFullScreen()) {
            titleBarHelper.setTitle(pageArguments, "qihoo_accounts_account_login_title",
                    R.string.qihoo_accounts_login_welcome_top_title, true);
            String title = ResourceUtils.getString(activity, R.string.qihoo_accounts_default_empty);
            titleBarHelper.setSubtitle(pageArguments, title);
        } else {
            titleBarHelper.setTitle(pageArguments, "qihoo_accounts_account_login_title",
                    R.string.qihoo_accounts_login_top_title, false);
        }
        titleBarHelper.applyStyle(args);

        // Tapping empty space on the page hides the keyboard.
        contentView.setOnClickListener(new ViewTapListener(this));
        accountInput = (QAccountEditText) contentView.findViewById(R.id.qihoo_accounts_zhang_hao);
        final View textLayout = contentView.findViewById(R.id.qihoo_accounts_text_layout);
        ViewTreeObserver vto = textLayout.getViewTreeObserver();
        // The text layout's width is not known until layout, so the drop-down width is set from a
        // pre-draw listener instead of here.
        vto.addOnPreDrawListener(new DropDownWidthListener3(this, textLayout));

        // The resource string is a pipe-separated list; if the title bar's page name contains any
        // entry, the general account hint is used, otherwise the other one. Example: with the list
        // x|y, a page name containing y selects the general hint.
        String[] strs = ResourceUtils.getString(activity, R.string.qihoo_accounts_login_comp).split("\\|");
        String curPage = titleBarHelper.getPageName();
        boolean isQiHooAcc = false;
        for (String s : strs) {
            if (curPage.contains(s)) {
                isQiHooAcc = true;
                break;
            }
        }
        if (!isQiHooAcc) {
            accountInput.setHintText(R.string.qihoo_accounts_login_account_360_hint);
        } else {
            accountInput.setHintText(R.string.qihoo_accounts_login_account_hint);
        }

        // With phone login off, the email hint replaces whichever hint was chosen above.
        phoneLoginEnabled = args.getBoolean("qihoo_accounts_account_phone_login_enable", true);
        if (!phoneLoginEnabled) {
            accountInput.setHintText(R.string.qihoo_accounts_register_email_input_hint);
        }

        accountInput.setLoginStatBoolean(true);
        // Read before the forgot-password listener is attached, which checks it on each tap.
        findPwdEnterEnabled = args.getBoolean("qihoo_account_find_password_enter_enable", false);
        contentView.findViewById(R.id.qihoo_accounts_forget_pwd).setOnClickListener(new ForgetPwdClickListener2(this));
        // The other-login-ways entry is shown and wired only when enabled, which is the default;
        // otherwise it is removed from layout with GONE.
        boolean otherLoginWaysEnable = args.getBoolean("qihoo_account_other_login_ways_enable", true);
        if (otherLoginWaysEnable) {
            contentView.findViewById(R.id.qihoo_accounts_other_login_ways).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.qihoo_accounts_other_login_ways).setOnClickListener(new OtherLoginWaysClickListener(this));
        } else {
            contentView.findViewById(R.id.qihoo_accounts_other_login_ways).setVisibility(View.GONE);
        }

        // The input widgets wrap views inside contentView and are created before the ViewBinder
        // calls below use them.
        accountWidget = new AccountInput(this, contentView);
        captchaWidget = new CaptchaView(this, contentView);
        passwordWidget = new com.qihoo360.accounts.ui.widget.PasswordInput(this, contentView);
        loginButton = contentView.findViewById(R.id.login_btn);
        registerLink = (TextView) contentView.findViewById(R.id.qihoo_accounts_register_link);
        boolean registerBtnEnabled = args.getBoolean("qihoo_accounts_account_register_btn_enable", false);
        // Each flag counts as enabled when the stored int equals the default used here, which
        // includes a missing key. The link is hidden when the register button option is set or
        // both flags are off, and shown otherwise.
        boolean emailEnable = 65280 == pageArguments.getInt("add_email", 65280);
        boolean phoneEnable = 65295 == pageArguments.getInt("add_mobile", 65295);
        if (registerBtnEnabled) {
            registerLink.setVisibility(View.GONE);
        } else {
            if (!emailEnable && !phoneEnable) {
                registerLink.setVisibility(View.GONE);
            } else {
                registerLink.setVisibility(View.VISIBLE);
            }
        }

        initRegisterLink();

        // The first call registers LoginButtonTrigger2 with all three input widgets; the second
        // passes the login button with the account and password widgets only.
        ViewBinder.bindTrigger(activity, new LoginButtonTrigger2(this),
                accountWidget, passwordWidget, captchaWidget);
        ViewBinder.bindTrigger(loginButton, accountWidget, passwordWidget);

        String licenseUrl = args.getString("qihoo_account_license_url");
        String protocolUrl = args.getString("qihoo_account_privacy_url");
        boolean checkboxEnable = args.getBoolean("qihoo_account_protocol_checkbox_account", true);
        boolean checkboxChecked = args.getBoolean("qihoo_account_protocol_checkbox_ischecked", false);

        // Checkbox start state: when hidden it is checked so isProtocolChecked passes; when
        // visible it follows the ischecked option, unchecked by default.
        protocolWidget = new AgreementView(LoginView.this, contentView, licenseUrl, protocolUrl);
        protocolWidget.setCheckboxVisible(checkboxEnable);
        if (!checkboxEnable) {
            protocolWidget.setChecked(true);
        } else if (checkboxChecked) {
            protocolWidget.setChecked(true);
        } else {
            protocolWidget.setChecked(false);
        }
    }

    // In full-page mode the dialog attaches to the container's parent, otherwise to its
    // grandparent. The current authClickListener is handed over, and setAuthClickListener later
    // keeps the stored dialog in step.
    final void showOtherLoginDialog(@NonNull Bundle pageArguments) {
        DialogManager dialogManager = DialogManager.getInstance();
        boolean isFullScreen = pageArguments.getBoolean("qihoo_account_is_full_page", false);
        ViewGroup rootView = isFullScreen ? (ViewGroup) mContainer.getParent() : (ViewGroup) mContainer.getParent().getParent();
        otherLoginDialog = (AuthLoginDialog) dialogManager.show(
                LoginView.this, rootView, "qihoo_account_other_login_dialog_view", pageArguments);
        otherLoginDialog.setAuthClickListener(authClickListener);
    }

    @Override
    public void showPwdCaptchaVerify(Bundle args) {
        if (isFullScreen()) {
            args.putBoolean("qihoo_account_is_full_page", true);
            args.putBoolean("qihoo_account_be_cover", false);
        } else {
            args.putBoolean("qihoo_account_is_full_page", false);
            args.putBoolean("qihoo_account_be_cover", false);
        }
        navigateTo("qihoo_account_pwd_captcha_verify_view", args);
        AccountStats.getInstance().onEvent("accountLogin_showPicCaptcha_jk");
    }

    @Override
    public void showCaptcha(Bitmap captchaBitmap, CaptchaRefreshCallback callback) {
        captchaWidget.setCaptchaBitmap(captchaBitmap);
        captchaWidget.setCaptchaListener(callback);
    }

    @Override
    public void fillAccounts(QihooAccount[] accounts) {
        accountInput.setAccounts(accounts);
    }

    @Override
    public boolean isProtocolChecked() {
        return protocolWidget.isChecked();
    }

    @Override
    public String getAccount() {
        return accountWidget.getInputText();
    }

    @Override
    public void onAccountEntered() {
        if (!TextUtils.isEmpty(accountInput.getText().toString())) {
            ViewBinder.activate(passwordWidget.getInputView());
        }
    }

    @Override
    public void showAccountHistory() {
        accountInput.showHistory();
    }

    @Override
    public String getCaptcha() {
        return captchaWidget.getInputText();
    }

    @Override
    public void onLoginStatus(String fromType, String status) {

    }

    @Override
    public String getPassword() {
        return passwordWidget.getInputText();
    }

    // Sets the layout ratio of the other-login-ways block to 0.4 in full screen and 0.25
    // otherwise; the cast needs its layout params to be QHRelativeLayout's, and setLayoutParams
    // applies the change.
    public void adjustOtherLoginWaysMargin(boolean isFullScreen) {
        View otherLoginWays = contentView.findViewById(R.id.qihoo_accounts_other_login_ways);
        ViewGroup.LayoutParams layoutParams = otherLoginWays.getLayoutParams();
        if (!isFullScreen) {
            ((QHRelativeLayout.LayoutParams) layoutParams).ratio = 0.25;
        } else {
            ((QHRelativeLayout.LayoutParams) layoutParams).ratio = 0.4;
        }
        otherLoginWays.setLayoutParams(layoutParams);
    }

    @Override
    public void setAccountInputEnabled(boolean enabled) {
        accountInput.setInputEnabled(enabled);
        if (!TextUtils.isEmpty(accountInput.getText().toString())) {
            ViewBinder.activate(passwordWidget.getInputView());
        }
    }

    @Override
    public void onBackPressed() {
        if (!isFromOneClickLogin()) {
            DialogManager dialogMgr = DialogManager.getInstance();
            dialogMgr.dismiss(this, "qihoo_account_other_login_dialog_view");
        } else {
            AccountStats.getInstance().onEvent("one_ct_close_button");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        this.pageArguments = savedInstanceState;
        this.mContainer = parent;

        if (contentView == null) {
            contentView = inflater.inflate(R.layout.view_fragment_qihoo_account_login_view, parent, false);
            initView(savedInstanceState);
        } else {
            ViewParent p = contentView.getParent();
            if (p != null) {
                ViewGroup viewGroup = (ViewGroup) p;
                viewGroup.removeView(contentView);
            }
        }

        // Marks this page as current on each creation, including reuse, where initView does not
        // run.
        if (null != savedInstanceState) {
            savedInstanceState.putString("qihoo_account_current_page", "qihoo_account_login_view");
        }

        return contentView;
    }

    @Override
    public void setAuthClickListener(AuthView.AuthClickListener authClickListener) {
        this.authClickListener = authClickListener;

        if (otherLoginDialog != null) {
            otherLoginDialog.setAuthClickListener(authClickListener);
        }
    }

    @Override
    public void setPassword(String password) {
        passwordWidget.setInputText(password);
    }

    @Override
    public void setOnCaptchaClickListener(CaptchaRefreshCallback listener) {
        loginButton.setOnClickListener(new LoginSubmitClickListener(this, listener));
    }

    @Override
    public void setAccount(String account) {
        accountWidget.setInputText(account);
    }

}
