/*
 * Phone-number-and-password login page, driven by two presenters through the PhonePasswordView and
 * AuthView interfaces. onCreateView stores the bundle it receives as savedBundle. On first
 * creation only, it builds the inputs, title bar, register link, agreement checkbox and more-ways
 * button from flags in that bundle. The presenters read the inputs through getAccount, getPassword
 * and getCaptcha and install the login callback through setOnCaptchaClickListener. Listener
 * classes in the same package keep a reference to the fragment, read its package-private fields,
 * write into savedBundle, and pass it on to every screen or dialog they open.
 */
package com.qihoo360.accounts.ui.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.presenter.AuthLoginByAutoCompleteInfoPresenter;
import com.qihoo360.accounts.ui.base.presenter.PhonePasswordLoginPresenter;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.res.ResourceReadUtils;
import com.qihoo360.accounts.ui.base.contract.AuthView;
import com.qihoo360.accounts.ui.base.presenter.PhonePasswordView;
import com.qihoo360.accounts.ui.tools.DialogManager;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.AgreementView;
import com.qihoo360.accounts.ui.widget.CaptchaView;
import com.qihoo360.accounts.ui.widget.InputWidget;
import com.qihoo360.accounts.ui.widget.MobileInput;
import com.qihoo360.accounts.ui.widget.PasswordInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

@ViewPresenter(value = {
        PhonePasswordLoginPresenter.class,
        AuthLoginByAutoCompleteInfoPresenter.class
})
public class PhonePasswordLoginFragment2 extends BaseViewFragment implements PhonePasswordView, AuthView {
    // Inflated once and reused on later onCreateView calls; PageClickListener hides the keyboard
    // from it.
    View contentView;
    // The bundle from the latest onCreateView call. Listeners write into it (find-password flag,
    // checkbox state) and pass it to navigateTo and to the dialogs.
    Bundle savedBundle;
    private ViewGroup mContainer;
    private MobileInput phoneInput;
    private CaptchaView captchaInput;
    private PasswordInput passwordInput;
    private TitleBarHelper titleBar;
    
    // Its enabled state is bound to the phone and password inputs in initViews. Its click listener
    // comes from setOnCaptchaClickListener, and LoginButtonTrigger clicks it when enter is
    // pressed.
    View loginButton;
    AgreementView protocolWidget;
    
    // Both are set in initViews from the bundle and read by ForgetPasswordClickListener2 to choose
    // the recovery screen.
    boolean findPwdEnterEnable = false;
    String findPwdFirstWay;
    private boolean phoneLoginEnable = true;
    
    private AuthView.AuthClickListener authClickListener;
    
    // Kept so that a listener passed to setAuthClickListener later still reaches a dialog that is
    // already showing.
    private AuthLoginDialog otherLoginDialog;
    
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned on every call, before the first-creation branch, so listeners always work on
        // the most recent bundle.
        savedBundle = savedInstanceState;
        
        mContainer = container;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.view_fragment_phone_password_login, container, false);
            initViews(savedInstanceState);
        } else {
            ViewParent p = contentView.getParent();
            if (p != null) {
                ((ViewGroup) p).removeView(contentView);
            }
        }
        // Marks this page as the current one in the bundle on every creation; initViews does the
        // same only on the first.
        if (savedInstanceState != null) {
            savedInstanceState.putString("qihoo_account_current_page", "qihoo_account_phone_pwd_login_view");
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
    
    // Requires a non-null bundle, since every setting is read from it directly. It runs once per
    // fragment, on the first onCreateView.
    private void initViews(Bundle savedInstanceState) {
        savedInstanceState.putString("qihoo_account_current_page", "qihoo_account_phone_pwd_login_view");
        titleBar = new TitleBarHelper(this, contentView, savedInstanceState);
        
        // Full-screen mode passes true to initTitle and also sets the right-side title text from a
        // string resource; otherwise initTitle gets false and no right text is set.
        if (isFullScreen()) {
            titleBar.initTitle(savedBundle, "qihoo_accounts_phone_pwd_login_title",
                    R.string.qihoo_accounts_phone_password_login_top_title,
                    true
            );
            String switchTo = ResourceReadUtils.getString(activity, R.string.qihoo_accounts_default_empty);
            titleBar.setRightText(savedBundle, switchTo);
        } else {
            titleBar.initTitle(savedBundle, "qihoo_accounts_phone_pwd_login_title",
                    R.string.qihoo_accounts_phone_password_login_top_title,
                    false
            );
        }
        
        titleBar.setupBackButton(savedInstanceState);
        
        // Bind Views
        phoneInput = new MobileInput(this, contentView);
        // Starts with an empty country code, so getAccount returns the bare number until
        // setCountry or a setter that takes a code supplies one.
        phoneInput.setCountryCode("");
        
        captchaInput = new CaptchaView(this, contentView);
        passwordInput = new PasswordInput(this, contentView);
        loginButton = contentView.findViewById(R.id.login_btn);
        
        findPwdEnterEnable = savedInstanceState.getBoolean("qihoo_account_find_password_enter_enable", false);
        
        findPwdFirstWay = savedInstanceState.getString("qihoo_accounts_account_find_pwd_first_way",
                "pri_mobile_find_pwd");
        View forgetPwdBtn = contentView.findViewById(R.id.qihoo_accounts_forget_pwd);
        forgetPwdBtn.setOnClickListener(new ForgetPasswordClickListener2(this));
        
        // Bind Event.
        ViewBinder.bindEnterAction(activity, new LoginButtonTrigger(this), phoneInput, passwordInput, captchaInput);
        ViewBinder.bindButtonEnable(loginButton, new InputWidget[] {
                phoneInput, passwordInput
        });
        
        // 注册入口按钮
        TextView registerLink = (TextView) contentView.findViewById(R.id.qihoo_accounts_register_link);
        // The link is hidden when the set-password flag is on. Otherwise it is shown if either
        // register way is enabled. Each way counts as enabled when its stored int equals the
        // default given to getInt, so a missing key also means enabled: with neither key set, the
        // link shows.
        boolean isOpenRightNowPhonePwdToSetPwd = savedInstanceState.getBoolean("qihoo_accounts_account_register_btn_enable", false);
        
        boolean isAddEmailRegister = 65280 == savedBundle.getInt("add_email", 65280);
        boolean isAddMobileRegister = 65295 == savedBundle.getInt("add_mobile", 65295);
        
        if (isOpenRightNowPhonePwdToSetPwd) {
            registerLink.setVisibility(View.GONE);
        } else {
            if (!isAddEmailRegister && !isAddMobileRegister) {
                registerLink.setVisibility(View.GONE);
            } else {
                registerLink.setVisibility(View.VISIBLE);
            }
        }
        // Text and click handler are set whether or not the link is visible.
        setupRegisterLink(registerLink);
        
        // 显示协议勾选
        String termUrl = savedInstanceState.getString("qihoo_account_license_url");
        String privacyUrl = savedInstanceState.getString("qihoo_account_privacy_url");
        // A hidden checkbox is forced to checked, so isProtocolChecked returns true and
        // LoginClickListener never shows the license prompt. A visible checkbox starts from the
        // saved flag, which defaults to unchecked; MoreLoginWaysClickListener writes that same
        // key.
        boolean protocolVisible = savedInstanceState.getBoolean("qihoo_account_protocol_checkbox_phone_pwd", true);
        boolean protocolCheckedDefault = savedInstanceState.getBoolean("qihoo_account_protocol_checkbox_ischecked",
                false);
        protocolWidget = new AgreementView(this, contentView, termUrl, privacyUrl);
        protocolWidget.setProtocolVisible(protocolVisible);
        if (!protocolVisible) {
            protocolWidget.setProtocolChecked(true);
        } else {
            if (protocolCheckedDefault) {
                protocolWidget.setProtocolChecked(true);
            } else {
                protocolWidget.setProtocolChecked(false);
            }
        }
        
        // 更多授权登录按钮
        boolean authLoginEnable = savedInstanceState.getBoolean("qihoo_account_other_login_ways_enable", true);
        // Defaults to enabled when the key is missing; when disabled, the entry is hidden and no
        // click handler is attached.
        if (authLoginEnable) {
            contentView.findViewById(R.id.qihoo_accounts_umc_more_way).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.qihoo_accounts_umc_more_way).setOnClickListener(new MoreLoginWaysClickListener(this));
        } else {
            contentView.findViewById(R.id.qihoo_accounts_umc_more_way).setVisibility(View.GONE);
        }
        
        phoneLoginEnable = savedInstanceState.getBoolean("qihoo_accounts_account_phone_login_enable", true);
        
        // 点击空白收起键盘
        contentView.setOnClickListener(new PageClickListener(this));
        
    }
    
    @Override
    public void showCaptcha(Bitmap captchaBitmap, CaptchaRefreshCallback listener) {
        // The captcha view gets both the image and the callback it uses to request a fresh one.
        captchaInput.setCaptchaBitmap(captchaBitmap);
        captchaInput.setCaptchaListener(listener);
    }
    
    @Override
    public void setOnCaptchaClickListener(CaptchaRefreshCallback listener) {
        // Each call replaces the previous listener, so only the latest callback from the presenter
        // receives login clicks.
        loginButton.setOnClickListener(new LoginClickListener(this, listener));
    }
    
    public boolean isProtocolChecked() {
        return protocolWidget.isProtocolChecked();
    }
    
    @Override
    public String getAccount() {
        // The trimmed input is prefixed with the current country code. Example: code "+1" and
        // input " 5551234 " give "+15551234". Blank input returns "" without the code.
        String current = phoneInput.getInputValue().trim();
        if (TextUtils.isEmpty(current)) {
            return "";
        }
        return phoneInput.getCountryCode() + current;
    }
    
    @Override
    public String getPhoneInput() {
        // Returns the raw input, untrimmed and without the country code, unlike getAccount.
        return phoneInput.getInputValue();
    }
    
    @Override
    public String getCaptcha() {
        return captchaInput.getInputValue().trim();
    }
    
    @Override
    public void setCountry(String countryCode, String countryName) {
        phoneInput.setCountryCode(countryCode);
    }
    
    @Override
    public void setCountryAndPhone(String countryCode, String countryName, String phoneEditString) {
        phoneInput.setCountryCode(countryCode);
        phoneInput.setPhoneNumber(phoneEditString);
        ViewBinder.moveCursorToEnd(phoneInput.getInputEditText());
        // The cursor moves to the end of the number; focus jumps to the password field only when a
        // number was actually filled in.
        if (!TextUtils.isEmpty(phoneEditString)) {
            ViewBinder.requestFocus(passwordInput.getInputEditText());
        }
    }
    
    @Override
    public void setPhoneWithCountry(String countryCode, String phoneNumber) {
        phoneInput.setCountryCode(countryCode);
        phoneInput.setPhoneNumber(phoneNumber);
    }
    
    @Override
    public void startCaptchaVerify(Bundle ext) {
        
        // Both branches set be_cover to false; only is_full_page differs, following isFullScreen.
        // The bundle then goes to the captcha verify screen.
        if (isFullScreen()) {
            ext.putBoolean("qihoo_account_be_cover", false);
            ext.putBoolean("qihoo_account_is_full_page", true);
        } else {
            ext.putBoolean("qihoo_account_be_cover", false);
            ext.putBoolean("qihoo_account_is_full_page", false);
        }
        
        navigateTo("qihoo_account_pwd_captcha_verify_view", ext);
        AccountStats.getInstance().onEvent("mobileLogin_showPicCapcha_jk");
    }
    
    @Override
    public void setOnAccountListener(CaptchaRefreshCallback listener) {
        phoneInput.setCallback(listener);
        
    }
    
    @Override
    public String getPassword() {
        return passwordInput.getInputValue().trim();
    }
    
    @Override
    public void onBackPressed() {
        
        // On a page that is not the root, back asks DialogManager to close the other-login dialog;
        // at the root it only logs a stats event.
        if (!isRootPage()) {
            DialogManager.getInstance()
                    .closeDialog(PhonePasswordLoginFragment2.this, "qihoo_account_other_login_dialog_view");
        } else {
            AccountStats.getInstance().onEvent("one_ct_close_button");
        }
    }
    
    private void setupRegisterLink(TextView registerLink) {
        // Called whether or not the link is visible; clicks go to RegisterClickListener, which
        // reads the register flags again from savedBundle.
        registerLink.setText(ResourceReadUtils.getString(activity, R.string.qihoo_accounts_register_link_end));
        registerLink.setOnClickListener(new RegisterClickListener(this));
    }
    
    private void showLicensePrompt(@NonNull Bundle ext, CaptchaRefreshCallback listener) {
        // On a full page the prompt is hosted by the container's parent; otherwise it is hosted by
        // the container itself.
        ViewGroup content = !ext.getBoolean("qihoo_account_is_full_page", false) ? mContainer
                : (ViewGroup) mContainer.getParent();
        LicensePromptDialog uiDialog = (LicensePromptDialog) DialogManager.getInstance().showDialog(this,
                content, "qihoo_account_license_prompt_view", ext);
        // The prompt's buttons go to LicensePromptListener, which carries the same callback so
        // that accepting can continue the login.
        uiDialog.setOnClickEvent(new LicensePromptListener(this, listener));
        
    }
    
    // Gives the listener classes of this package a way to reach the private prompt method.
    static void requestLicensePrompt(PhonePasswordLoginFragment2 fragment, Bundle ext, CaptchaRefreshCallback listener) {
        fragment.showLicensePrompt(ext, listener);
    }
    
    // Does nothing when the bundle is null. The dialog is hosted one level above the license
    // prompt in each mode: the container's parent on a full page, its grandparent otherwise.
    final void showOtherLoginDialog(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        ViewGroup content = bundle.getBoolean("qihoo_account_is_full_page", false) ? (ViewGroup) mContainer.getParent()
                : (ViewGroup) mContainer.getParent().getParent();
        otherLoginDialog = ((AuthLoginDialog) DialogManager.getInstance().showDialog(this,
                content, "qihoo_account_other_login_dialog_view", bundle));
        // The auth listener may still be null here; setAuthClickListener forwards it to this
        // stored dialog when it arrives later.
        otherLoginDialog.setAuthClickListener(authClickListener);
    }
}
