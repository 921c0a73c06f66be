/*
 * SMS phone-number login page for overseas users, driven by the two presenters named in the
 * annotation. onCreateView inflates the layout once, and initViews builds the title, mobile input
 * and agreement view, writing page markers into the bundle. The presenters wire the login button
 * through setActionHandler or setLoginClickListener, and the country picker through
 * setCountryClickListener; a button tap then goes through SmsSendCodeListener. Follow-up steps,
 * SMS code entry and the image captcha, open other pages by name with full-page flags added to the
 * presenter's bundle.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.contract.AuthView;
import com.qihoo360.accounts.ui.base.presenter.SmsLoginView;
import com.qihoo360.accounts.ui.base.presenter.AuthLoginByAutoCompleteInfoPresenter;
import com.qihoo360.accounts.ui.base.presenter.SmsPhonePresenter;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.AgreementView;
import com.qihoo360.accounts.ui.widget.InputWidget;
import com.qihoo360.accounts.ui.widget.MobileInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

@ViewPresenter({SmsPhonePresenter.class, AuthLoginByAutoCompleteInfoPresenter.class})
public class OverseasSmsLoginView extends BaseViewFragment implements SmsLoginView, AuthView {
    private MobileInput mobileInput;
    // Package-private so SmsLoginClickAction can click it on Enter.
    Button loginButton;
    private View rootView;
    private Bundle savedArgs;
    private AgreementView agreementView;
    private ViewGroup mContainer;
    private AuthClickListener authClickListener;
    private AuthLoginDialog authDialog;

    public boolean isAgreementChecked() {
        return agreementView.isChecked();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Updated on every call, while initViews runs only for a fresh layout.
        savedArgs = savedInstanceState;
        mContainer = container;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_overseas_sms_phone_view, container, false);
            // initViews writes into the bundle, so savedInstanceState must be non-null on first
            // creation.
            initViews(savedInstanceState);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void showLastAccount(String cc, String countryName, String phone) {
        // The country code is set first, then the number is filled into the same input.
        mobileInput.setCountryCode(cc);
        mobileInput.setInputText(phone);
    }

    /*
        初始化控件
         */
    private void initViews(Bundle savedInstanceState) {
        // Written into the caller's bundle, so later readers of that bundle see this page name and
        // that the area code is shown.
        savedInstanceState.putString("qihoo_account_current_page", "qihoo_account_overseas_sms_phone_login_view");
        savedInstanceState.putBoolean("support_oversea_type", true);//是否展示手机区号
        // The layout follows the flag in the bundle, while startSmsVerify and startCaptchaVerify use
        // isFullScreen().
        boolean isFullPage = savedInstanceState.getBoolean("qihoo_account_is_full_page", false);
        TitleBarHelper titleBarHelper = new TitleBarHelper(this, rootView, savedInstanceState);
        // Full page hides both hint views and adds the auto-register subtitle; otherwise only the
        // SMS hint is shown. txt_hint is hidden in both cases.
        if (isFullPage) {
            rootView.findViewById(R.id.txt_hint).setVisibility(View.GONE);
            rootView.findViewById(R.id.qihoo_account_sms_hint).setVisibility(View.GONE);
            titleBarHelper.setTitle(savedArgs, "qihoo_account_phone_login_page_title", R.string.qihoo_accounts_sms_verify_login_item, true);
            String smsAutoRegister = ResourceUtils.getString(activity,
                    com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_sms_login_auto_register_tips);
            titleBarHelper.setSubTitle(savedArgs, smsAutoRegister);//titleBar 下标题
        } else {
            rootView.findViewById(R.id.txt_hint).setVisibility(View.GONE);
            rootView.findViewById(R.id.qihoo_account_sms_hint).setVisibility(View.VISIBLE);
            titleBarHelper.setTitle(savedArgs, "qihoo_account_phone_login_page_title", R.string.qihoo_accounts_sms_verify_login_item, false);

        }

        mobileInput = new MobileInput(this, rootView);
        loginButton = (Button) rootView.findViewById(R.id.login_btn);

        String licenseUrl = savedInstanceState.getString("qihoo_account_license_url");
        String privacyUrl = savedInstanceState.getString("qihoo_account_privacy_url");
        agreementView = new AgreementView(this, rootView, licenseUrl, privacyUrl);

        //assemble loginButton
        ViewBinder.bindEnterAction(activity, new SmsLoginClickAction(this), mobileInput);
        // Enter in the mobile field clicks the login button, and the button's enabled state
        // follows the mobile input alone.
        InputWidget[] group = {mobileInput};
        ViewBinder.bindButtonEnabled(loginButton, group);
    }

    @Override
    public void startSmsVerify(Bundle data) {
        // The flag follows isFullScreen(), not the bundle flag that initViews read.
        if (isFullScreen()) {
            // 全面屏逻辑
            data.putBoolean("qihoo_account_is_full_page", true);
        } else {
            data.putBoolean("qihoo_account_is_full_page", false);
        }
        navigateTo("qihoo_account_sms_verify_view", data);
    }

    @Override
    public void startCaptchaVerify(Bundle data) {
        // Both branches set be_cover to false; only is_full_page differs.
        if (isFullScreen()) {
            // 全面屏逻辑
            data.putBoolean("qihoo_account_be_cover", false);
            data.putBoolean("qihoo_account_is_full_page", true);
        } else {
            data.putBoolean("qihoo_account_be_cover", false);
            data.putBoolean("qihoo_account_is_full_page", false);
        }

        navigateTo("qihoo_account_sms_captcha_verify_view", data);
        AccountStats.getInstance().reportEvent("smsLogin_showPicCaptcha_jk");
    }

    @Override
    public void setCountry(String countryCode, String mobile) {
        mobileInput.setCountryCode(countryCode);
    }


    public void setMobileCallback(CaptchaRefreshCallback callback) {
        mobileInput.setCallback(callback);
    }


    public void setLoginClickListener(CaptchaRefreshCallback callback) {
        // Each call replaces the button's listener; setActionHandler also calls this, so the last
        // call wins.
        loginButton.setOnClickListener(new SmsSendCodeListener(this, callback));
    }

    @Override
    public String getCountryCode() {
        return mobileInput.getCountryCode();
    }

    public void setMobileEnabled(boolean enabled) {
        mobileInput.setEditable(enabled);
    }

    @Override
    public String getPhoneNumber() {
        return mobileInput.getInputText();
    }

    @Override
    public void setAuthClickListener(AuthClickListener listener) {
        authClickListener = listener;

        // Forwarded only if the dialog already exists; the listener is also kept in
        // authClickListener.
        if (authDialog != null) {
            authDialog.setAuthClickListener(listener);
        }

    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        mobileInput.setInputText(phoneNumber);
        // The input is focused after it is filled.
        ViewBinder.focusView(mobileInput.getEditText());
    }

    /** Whether a country other than the default may be picked. */
    @Override
    public void setOverseaSupport(boolean supported) {
        mobileInput.setCountrySelectable(supported);
    }

    @Override
    public void setCountryClickListener(final View.OnClickListener listener) {
        // Country clicks go through the mobile input's callback with rootView as the clicked view,
        // and this replaces any callback set through setMobileCallback.
        setMobileCallback(new CaptchaRefreshCallback() {
            @Override
            public void onRefreshClick() {
                listener.onClick(rootView);
            }
        });
    }

    /** The login button counts as the next-step control. */
    @Override
    public void setActionHandler(final SmsLoginView.ActionHandler handler) {
        setLoginClickListener(new CaptchaRefreshCallback() {
            @Override
            public void onRefreshClick() {
                // The handler gets R.id.bt_next_step, not R.id.login_btn.
                handler.handle(R.id.bt_next_step);
            }
        });
    }
}
