/*
 * Collects the phone number for mobile registration and acts as the view half of
 * MobileRegisterInputPresenter. It exposes the number, the country code and the licence state
 * through getters, and it takes callbacks for the register button and the country code. It opens
 * the SMS verify, captcha verify or overseas SMS login page. The root view is inflated and wired
 * once, and later onCreateView calls detach and return that same view.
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
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.presenter.MobileRegisterInputView;
import com.qihoo360.accounts.ui.base.presenter.MobileRegisterInputPresenter;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.AgreementView;
import com.qihoo360.accounts.ui.widget.MobileInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

/**
 * Mobile registration input screen, driven by MobileRegisterInputPresenter.
 */
@ViewPresenter(MobileRegisterInputPresenter.class)
public class MobileRegisterPhoneFragment extends BaseViewFragment implements MobileRegisterInputView {

    /**
     * Uses the saved-instance bundle as args. It must be non-null or getBoolean throws.
     */
    private void initViews(Bundle args) {

        // A missing key reads as false, which gives the embedded layout: the title under the
        // phone-login key and no hint.
        boolean isFullPage = args.getBoolean("qihoo_account_is_full_page", false);

        TitleBarHelper titleBar = new TitleBarHelper(this, rootView, args);

        if (isFullPage) {
            titleBar.setTitle(savedState, "qihoo_account_mobile_register_page_title",
                    R.string.qihoo_accounts_register_phone, true);
            String hint = ResourceUtils.getString(activity,
                    com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_register_hint);
            // Only the full-page layout shows the register hint under the title.
            titleBar.setHint(savedState, hint);
        } else {
            // The embedded layout uses the phone-login title key, not the mobile register key,
            // with the same string resource.
            titleBar.setTitle(savedState, "qihoo_account_phone_login_page_title",
                    R.string.qihoo_accounts_register_phone, false);
        }

        phoneInput = new MobileInput(this, rootView);
        registerButton = (Button) rootView.findViewById(R.id.register_btn);

        // Either URL is null when its key is absent from the bundle.
        String url = args.getString("qihoo_account_license_url");
        String privacy = args.getString("qihoo_account_privacy_url");
        licenseAgreement = new AgreementView(this, rootView, url, privacy);

        // Keyboard action on the phone field performs a register click. The button state follows
        // the phone input.
        ViewBinder.bind(activity, new MobileAutoClickTask(this), phoneInput);
        ViewBinder.bind(registerButton, phoneInput);
    }
    /**
     * These are created in initViews and live as long as the first inflated root view.
     */
    private MobileInput phoneInput;
    private AgreementView licenseAgreement;
    private TextView tipView;

    /**
     * Holds the bundle of the latest onCreateView call; the title bar setup in initViews reads it.
     */
    private Bundle savedState;

    @Override
    public void openSmsVerify(Bundle data) {
        // Copies this screen's full-screen state into the bundle under the key initViews reads, so
        // the SMS page picks the matching layout; the caller's bundle is changed in place.
        if (isFullScreen()) {
            data.putBoolean("qihoo_account_is_full_page", true);
        } else {
            data.putBoolean("qihoo_account_is_full_page", false);
        }
        navigateTo("qihoo_account_mobile_register", data);
    }

    @Override
    public void submitArguments(Bundle data) {
        // Passes data unchanged to the overseas SMS login page; unlike the other two routes, it
        // adds no full-page flag.
        navigate("qihoo_account_overseas_sms_phone_login_view", data, true);
    }

    @Override
    public void openCaptchaVerify(Bundle data) {
        if (isFullScreen()) {
            // The captcha page is never opened as a cover from here; only the full-page flag
            // follows isFullScreen().
            data.putBoolean("qihoo_account_be_cover", false);
            data.putBoolean("qihoo_account_is_full_page", true);
        } else {
            data.putBoolean("qihoo_account_be_cover", false);
            data.putBoolean("qihoo_account_is_full_page", false);
        }
        // Request code 15 is the same one the email screen uses for the captcha verify result.
        navigateForResult("qihoo_account_sms_captcha_verify_view", data, 15);
    }

    @Override
    public boolean isProtocolChecked() {
        // A box that is missing or not shown counts as accepted, so this is true on layouts
        // without one.
        return licenseAgreement.isProtocolChecked();
    }

    @Override
    public String getPhoneNumber() {
        return phoneInput.getText();
    }

    @Override
    public int getPhoneColor() {
        return ResourceUtils.getColor(getHostContext(), R.color.qihoo_accounts_has_registed_color);
    }

    @Override
    public void setCountry(String countryCode, String phone) {
        // Only the country code changes; the phone field keeps its text.
        phoneInput.setCountryCode(countryCode);
    }

    @Override
    public void setCountryAction(CaptchaRefreshCallback cb) {
        phoneInput.setCountryCodeClickListener(cb);
    }

    /** This screen has no email-register control. */
    @Override
    public void setEmailRegisterAction(CaptchaRefreshCallback cb) {
    }

    @Override
    public void setSendSmsAction(CaptchaRefreshCallback cb) {
        // Each call replaces the button's listener, and a click hands cb to
        // MobileRegisterClickListener.
        registerButton.setOnClickListener(new MobileRegisterClickListener(this, cb));
    }

    @Override
    public String getCountryCode() {
        return phoneInput.getCountryCode();
    }

    public void setCaptchaVisible(boolean visible) {
        // Shows or hides the whole phone row, not only a captcha.
        phoneInput.setCaptchaVisible(visible);
    }

    @Override
    public void setSupportOversea(boolean supported) {
        // False disables the country code view, so taps no longer reach the country callback.
        phoneInput.setCountrySelectable(supported);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is stored before initViews runs, because initViews reads it for the title and the
        // hint.
        savedState = savedInstanceState;
        // Inflates once and reuses the root view later, detaching it from any previous parent
        // before returning it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_overseas_mobile_register_input, container, false);
            // Runs only on the first inflation, so the title, inputs and bindings reflect the
            // bundle of that first call.
            initViews(savedInstanceState);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }

        return rootView;
    }

    Button registerButton;
    private View rootView;
}
