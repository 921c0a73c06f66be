/*
 * Fragment view for signing in with a phone number and password, linked to
 * PhonePasswordLoginPresenter through the ViewPresenter annotation. onCreateView builds the
 * widgets once through initViews, caches the root and detaches it on later calls, and writes this
 * page's name into the saved bundle. The PhonePasswordView methods return the account, phone and
 * password text. They also let a caller fill in the country code and phone, install the login and
 * country-code listeners, and open the captcha page. The fragment shares savedState,
 * findPasswordEnabled and loginButton with the helper listener and task classes in this package.
 */
package com.qihoo360.accounts.ui.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.presenter.PhonePasswordView;
import com.qihoo360.accounts.ui.base.presenter.PhonePasswordLoginPresenter;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.AgreementView;
import com.qihoo360.accounts.ui.widget.MobileInput;
import com.qihoo360.accounts.ui.widget.PasswordInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

@ViewPresenter(PhonePasswordLoginPresenter.class)
public class PhonePasswordLoginFragment extends BaseViewFragment implements PhonePasswordView {

    /**
     * args must be non-null. It supplies the agreement URLs and the find-password flag, and it
     * goes to the title bar.
     */
    private void initViews(Bundle args) {
        titleBar = new TitleBarHelper(this, rootView, args);

        // Unlike the email screen, full-page mode here comes from isFullScreen() and not from an
        // argument.
        if (isFullScreen()) {
            titleBar.setTitle(savedState, "qihoo_accounts_phone_pwd_login_title",
                    R.string.qihoo_accounts_phone_password_login_top_title, true);
            String hint = ResourceUtils.getString(activity, R.string.qihoo_accounts_default_empty);
            titleBar.setHint(savedState, hint);
        } else {
            titleBar.setTitle(savedState, "qihoo_accounts_phone_pwd_login_title",
                    R.string.qihoo_accounts_phone_password_login_top_title, false);
        }

        titleBar.initFromBundle(args);

        phoneInput = new MobileInput(this, rootView);
        // The country code starts empty until setCountry or setCountryAndPhone supplies one.
        phoneInput.setCountryCode("");
        passwordInput = new PasswordInput(this, rootView);
        loginButton = rootView.findViewById(R.id.login_btn);
        rootView.findViewById(R.id.qihoo_accounts_forget_pwd).setOnClickListener(new ForgetPasswordClickListener(this));

        // loginButton is found before these binds because the second bind takes it and the
        // auto-click task clicks it.
        ViewBinder.bind(activity, new PhonePwdAutoClickTask(this), phoneInput, passwordInput);
        ViewBinder.bind(loginButton, phoneInput, passwordInput);

        String url = args.getString("qihoo_account_license_url");
        String privacy = args.getString("qihoo_account_privacy_url");
        licenseAgreement = new AgreementView(this, rootView, url, privacy);

        // Defaults to false, which makes the forgot-password link open the find_pwd_input page.
        findPasswordEnabled = args.getBoolean("qihoo_account_find_password_enter_enable", false);
    }
    private MobileInput phoneInput;
    private PasswordInput passwordInput;
    private AgreementView licenseAgreement;
    /**
     * Shared with ForgetPasswordClickListener, which writes into it and passes it along when it
     * navigates.
     */
    Bundle savedState;
    private TitleBarHelper titleBar;
    /**
     * ForgetPasswordClickListener reads this to choose the recovery page.
     */
    boolean findPasswordEnabled = false;

    @Override
    public void startCaptchaVerify(Bundle data) {
        // be_cover is false in both modes. Only the full-page flag follows isFullScreen().
        if (isFullScreen()) {
            data.putBoolean("qihoo_account_be_cover", false);
            data.putBoolean("qihoo_account_is_full_page", true);
        } else {
            data.putBoolean("qihoo_account_be_cover", false);
            data.putBoolean("qihoo_account_is_full_page", false);
        }
        navigateTo("qihoo_account_pwd_captcha_verify_view", data);
        // The stat event is reported after the navigation request.
        AccountStats.getInstance().reportEvent("mobileLogin_showPicCapcha_jk");
    }

    @Override
    public void setCountryAndPhone(String countryCode, String mobileProductUrl, String authorizedMobile) {
        phoneInput.setCountryCode(countryCode);
        phoneInput.setText(authorizedMobile);
        ViewBinder.show(phoneInput.getEditText());
        // The password field is enabled only when a phone number comes with the call. An empty
        // number leaves the field's state unchanged.
        if (!TextUtils.isEmpty(authorizedMobile)) {
            ViewBinder.enable(passwordInput.getEditText());
        }
    }

    @Override
    public void showCaptcha(Bitmap bitmap, CaptchaRefreshCallback cb) {
    }

    public boolean isProtocolChecked() {
        return licenseAgreement.isProtocolChecked();
    }

    @Override
    public String getAccount() {
        // Emptiness is judged on the trimmed text. For example, country code "44" and input " 7700
        // " give "447700", while blank input gives "" with no code.
        String usernameText = phoneInput.getText().trim();
        if (TextUtils.isEmpty(usernameText)) {
            return "";
        }
        return phoneInput.getCountryCode() + usernameText;
    }

    @Override
    public String getPhoneInput() {
        // Unlike getAccount, this returns the raw text with no trimming and no country code.
        return phoneInput.getText();
    }

    @Override
    public String getCaptcha() {
        // Always returns an empty string, because no captcha text is read from this screen.
        return "";
    }

    @Override
    public void setCountry(String countryCode, String phone) {
        // Only the country code is changed. The phone argument is not applied.
        phoneInput.setCountryCode(countryCode);
    }

    @Override
    public void setPhoneWithCountry(String countryCode, String account) {
    }

    @Override
    public void setOnAccountListener(CaptchaRefreshCallback cb) {
        // The callback is attached to the country-code control of the phone input.
        phoneInput.setCountryCodeClickListener(cb);
    }

    @Override
    public void setOnCaptchaClickListener(CaptchaRefreshCallback cb) {
        // The callback becomes the login button's click handler through
        // PhonePwdLoginSubmitListener, which also reports a stat event.
        loginButton.setOnClickListener(new PhonePwdLoginSubmitListener(this, cb));
    }

    @Override
    public String getPassword() {
        // The password is trimmed, so leading and trailing spaces are dropped from the returned
        // value.
        return passwordInput.getText().trim();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is stored before initViews runs because initViews and ForgetPasswordClickListener
        // both use savedState.
        savedState = savedInstanceState;
        // The root is built once and cached. Later calls skip initViews, so their arguments are
        // not read.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_overseas_phone_password_login, container, false);
            initViews(savedInstanceState);
        } else {
            // A reused root may still have its old parent. It is detached first because Android
            // rejects adding a view that already has a parent.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }

        // Only a non-null bundle is tagged. It is the same object held in savedState, so listeners
        // that pass savedState along carry the page name too.
        if (savedInstanceState != null) {
            savedInstanceState.putString("qihoo_account_current_page",
                    "qihoo_account_overseas_phone_pwd_login_view");
        }
        return rootView;
    }

    /**
     * Package-private so PhonePwdAutoClickTask can click it.
     */
    View loginButton;
    private View rootView;
}
