/*
 * First step of email registration: it collects an email address, requires license acceptance, and
 * offers links to login and mobile registration. EmailRegisterInputPresenter is attached through
 * the annotation. onCreateView stores pageArgs and the container, and on the first inflate runs
 * initView, which builds the title, email input, agreement box and button bindings from flags in
 * pageArgs. The presenter then installs the register and mobile register callbacks and navigates
 * through openEmailRegister, openLoginView and openSmsCaptchaPage. Several fields are
 * package-visible because the helper listener classes read them directly.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.contract.IEmailRegisterInputView;
import com.qihoo360.accounts.ui.base.presenter.EmailRegisterInputPresenter;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.tools.DialogManager;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.AccountInput;
import com.qihoo360.accounts.ui.widget.AgreementView;
import com.qihoo360.accounts.ui.widget.InputField;
import com.qihoo360.accounts.ui.widget.QAccountEditText;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

@ViewPresenter(EmailRegisterInputPresenter.class)
public class EmailRegisterInputView extends BaseViewFragment implements IEmailRegisterInputView {

     private AccountInput emailInputField;
     QAccountEditText emailEdit;
     /**
      * Agreement checkbox. isLicenseAccepted reads it, and LicenseDialogClickListener checks it
      * when the user accepts in the dialog.
      */
     AgreementView emailInputHelper;
     Button registerButton;
     private TextView        loginButton;
     private TextView        mobileRegisterButton;

     View rootView;
     /**
      * Page arguments from the latest onCreateView. The listeners read and change this same
      * bundle.
      */
     Bundle pageArgs;
     /**
      * Container from onCreateView, used to host the license dialog.
      */
     private ViewGroup mContainer;

    /**
     * Callers pass pageArgs. In full-page mode the dialog is attached to the container's parent,
     * otherwise to the container itself.
     */
    void showLicenseDialog(@NonNull Bundle savedInstanceState,final CaptchaRefreshCallback callback) {

        ViewGroup viewGroup;
        boolean isFullPage = savedInstanceState.getBoolean("qihoo_account_is_full_page", false);
        if (isFullPage) {
            viewGroup = (ViewGroup)mContainer.getParent();
        } else {
            viewGroup = mContainer;
        }

        // The cast requires the dialog registered under this key to be a LicensePromptDialog; any
        // other type throws ClassCastException.
        LicensePromptDialog licensePromptDialog = (LicensePromptDialog) DialogManager
                .getInstance().showDialog(this, viewGroup, "qihoo_account_license_prompt_view",
                        savedInstanceState);
        // Each link uses the argument value when it is non-empty and the built-in default
        // otherwise. For example, a null license URL with a set privacy URL gives the default
        // license link and the supplied privacy link.
        String userLicenseUrl = savedInstanceState.getString("qihoo_account_license_url");
        String privacyUrl = savedInstanceState.getString("qihoo_account_privacy_url");
        String defaultLicenseUrl = "https://accounts.example/reg/protocol";
        String privacyPolicyUrl = "https://accounts.example/reg/privacy";
        if (!TextUtils.isEmpty(userLicenseUrl)) {
            defaultLicenseUrl = userLicenseUrl;
        }
        if (!TextUtils.isEmpty(privacyUrl)) {
            privacyPolicyUrl = privacyUrl;
        }
        // The links are passed in a fixed order, license first and privacy second. The listener
        // carries the callback so that accepting can continue registration.
        licensePromptDialog.setContent(ResourceUtils.getString(getHostActivity(), R.string.qihoo_accounts_register_license),new String[]{defaultLicenseUrl,privacyPolicyUrl});
        licensePromptDialog.setOnClickEvent(new LicenseDialogClickListener(this, callback));
    }

    private void initLoginButton() {
        loginButton = (TextView) rootView.findViewById(R.id.account_login_btn);
        boolean isHideAccountLogin = pageArgs.getBoolean(  "qihoo_account_is_hide_account_login", false);
        boolean isOnlyPhoneLogin = pageArgs.getBoolean(  "qihoo_account_is_only_phone_login", false);

        // Hiding the login entry takes priority over the phone-only flag. When the entry is
        // visible, phone-only routes to the phone password login view, and otherwise to the login
        // view with auto login off.
        if (isHideAccountLogin) {
            loginButton.setVisibility(View.GONE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            if(isOnlyPhoneLogin) {
                loginButton.setOnClickListener(new PhonePwdLoginClickListener(this));
            } else {
                loginButton.setOnClickListener(new EmailLoginClickListener(this));
            }
        }

    }


    private void initView(Bundle pageArgs) {
        // The full-page flag chooses a title with a hint subtitle or a title alone, and the
        // boolean passed to setTitle follows the same flag.
        boolean isFullPage = pageArgs.getBoolean("qihoo_account_is_full_page", false);
        TitleBarHelper titleBar = new TitleBarHelper(this, rootView, pageArgs);

        if (isFullPage) {

            titleBar.setTitle(pageArgs,"qihoo_account_email_register_page_title",R.string.qihoo_accounts_register_email, true);
            String hint = ResourceUtils.getString(this.mActivity, com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_register_hint);
            titleBar.setSubTitle(pageArgs,hint);
        } else {
            titleBar.setTitle(pageArgs,"qihoo_account_email_register_page_title",R.string.qihoo_accounts_register_email,false);
        }


        emailInputField = new AccountInput(this, rootView);
        emailInputField.setIcon(R.drawable.qihoo_accounts_email);
        emailEdit = (QAccountEditText) rootView.findViewById(R.id.qihoo_accounts_zhang_hao);

        View targetView = rootView.findViewById(R.id.qihoo_accounts_text_layout);

        // The drop-down width depends on the measured layout, which is only known after layout, so
        // a one-shot pre-draw listener sets it.
        final ViewTreeObserver vto = targetView.getViewTreeObserver();
        vto.addOnPreDrawListener(new EmailRegisterPreDrawListener(this,targetView));

        emailEdit.setLoginStatBoolean(false);
        emailInputField.getEditText().setHint(ResourceUtils.getString(mActivity,R.string.qihoo_accounts_register_email_input_hint));

        registerButton = (Button) rootView.findViewById(R.id.register_btn);

        initLoginButton();

        mobileRegisterButton = (TextView) rootView.findViewById(R.id.mobile_register_btn);
        // The mobile register button is shown unless the flag is explicitly false, since the
        // default is true.
        boolean mobileRegisterButtonEnable = pageArgs.getBoolean("qihoo_account_mobile_register_btn_enable", true);
        if (mobileRegisterButtonEnable) {
            mobileRegisterButton.setVisibility(View.VISIBLE);
        } else {
            mobileRegisterButton.setVisibility(View.GONE);
        }

        String licenseUrl = pageArgs.getString("qihoo_account_license_url");
        String privacyUrl = pageArgs.getString("qihoo_account_privacy_url");
        // AgreementView gets the URLs as given, possibly null. The defaults apply only in
        // showLicenseDialog.
        emailInputHelper = new AgreementView(this, rootView, licenseUrl, privacyUrl);
        // Enter on the email field clicks the register button. The button stays enabled only while
        // the email field passes ViewBinder's check.
        ViewBinder.bindEnterAction(this.mActivity, new EmailRegisterInputExecuteTask(this), new InputField[]{emailInputField});
        ViewBinder.bindButtonEnabled(registerButton, new InputField[]{emailInputField});
        rootView.setOnClickListener(new EmailRegisterInputRootClickListener(this));

    }

    @Override
    public void openEmailRegister(Bundle parameters) {

        // The full-page flag written into the parameters mirrors isFullScreen before the next page
        // is pushed with showView.
        if (isFullScreen()) {
            parameters.putBoolean("qihoo_account_is_full_page", true);

        } else {
            // 子页面打开
            parameters.putBoolean("qihoo_account_is_full_page", false);

        }

        showView("qihoo_account_email_register", parameters);
    }
    @Override
    public void openLoginView(Bundle parameters) {

        replaceView("qihoo_account_login_view",parameters, true);

    }

    @Override
    public void openSmsCaptchaPage(Bundle parameters) {
        // be_cover is false in both branches; only the full-page flag differs. Request code 15 is
        // used here, while EmailRegisterView uses 12 for the same target view.
        if (isFullScreen()) {
            // 为全屏跳转
            parameters.putBoolean("qihoo_account_be_cover", false);
            parameters.putBoolean("qihoo_account_is_full_page", true);
        } else {
            // 子页面打开
            parameters.putBoolean("qihoo_account_be_cover", false);
            parameters.putBoolean("qihoo_account_is_full_page", false);
        }
        showViewForResult("qihoo_account_sms_captcha_verify_view", parameters,
                15);
    }

    @Override
    public boolean isLicenseAccepted() {
        // Needs initView to have created emailInputHelper; before that it throws
        // NullPointerException.
        return  emailInputHelper.isChecked();
    }

    @Override
    public int getRegisteredHintColor() {
        return ResourceUtils.getColor(getHostActivity(), R.color.qihoo_accounts_has_registed_color);
    }

    @Override
    public String getEmailText() {
        return emailInputField.getInputValue();
    }
    @Override
    public void setRegisterListener(final CaptchaRefreshCallback callback) {

        // Needs registerButton from initView. The callback runs only after the license gate in
        // EmailRegisterInputSubmitClickListener.
        registerButton.setOnClickListener(new EmailRegisterInputSubmitClickListener(this, callback));
    }

    @Override
    public void setMobileRegisterListener(final CaptchaRefreshCallback listener) {

        mobileRegisterButton.setOnClickListener(new EmailRegisterInputNextClickListener(this, listener));
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle pageArgs) {
        this.pageArgs = pageArgs;
        this.mContainer = container;
        // Inflation and initView happen only on the first call. Later calls update this.pageArgs
        // but skip initView, so the widgets keep the first call's settings while the listeners
        // read the new bundle.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_email_register_input, container, false);
            initView(pageArgs);
        } else {
            // The kept root may still be attached to a previous parent. It is removed first so the
            // framework can attach it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


}
