/*
 * First step of mobile registration, where the user enters a phone number, picks a country and
 * accepts the agreement before a code is sent. initViews builds the title, the mobile input and
 * the agreement view. It also sets up the account-login and email-register buttons, whose
 * visibility and click targets come from bundle flags. The presenter wires its callbacks through
 * the set...Action methods, reads the number and the country code, and checks the agreement with
 * isProtocolChecked. It may also call showLicensePrompt, which hosts a dialog in the container
 * stored by onCreateView. From here the flow can open the code screen, open a captcha screen for a
 * result, or replace this view with the SMS phone login screen.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.presenter.MobileRegisterInputView;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.MobileRegisterInputPresenter;
import com.qihoo360.accounts.ui.tools.DialogManager;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.AgreementView;
import com.qihoo360.accounts.ui.widget.MobileInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

@ViewPresenter(MobileRegisterInputPresenter.class)
public class MobileRegisterInputFragment extends BaseViewFragment implements MobileRegisterInputView {
    /**
     * The first four fields are package-private so the helper listeners and the prompt code can
     * reach them.
     */
    Button registerBtn;
    AgreementView agreementView;
    View rootView;
    Bundle savedState;
    private MobileInput mobileInput;
    private TextView emailRegisterBtn;
    private TextView accountLoginBtn;
    /**
     * Container from the latest onCreateView; showLicensePrompt places its dialog here or in the
     * container's parent.
     */
    private ViewGroup mContainer;

    public MobileRegisterInputFragment () {
    }

    /**
     * Must run after onCreateView, because mContainer is set there. Full-page views put the dialog
     * in the container's parent, embedded views in the container itself.
     */
    void showLicensePrompt(@NonNull Bundle args, CaptchaRefreshCallback callback) {
        View container;
        if (!args.getBoolean("qihoo_account_is_full_page", false)) {
            container = this.mContainer;
        } else {
            container = (View)this.mContainer.getParent();
        }

        // The cast assumes the dialog manager returns a LicensePromptDialog for this key.
        LicensePromptDialog dialog = (LicensePromptDialog) DialogManager.getInstance().showDialog(this, (ViewGroup) container, "qihoo_account_license_prompt_view", args);

        String selfLicense = args.getString("qihoo_account_license_url");
        String privacy = args.getString("qihoo_account_privacy_url");

        // Built-in license and privacy addresses: index 0 is the license page and index 1 the
        // privacy page. Each one is replaced when the bundle holds a non-empty value for it.
        String[] licenses = {"https://accounts.example/reg/protocol", "https://accounts.example/reg/privacy"};
        if (!TextUtils.isEmpty(selfLicense)) {
            licenses[0] = selfLicense;
        }

        if (!TextUtils.isEmpty(privacy)) {
            licenses[1] = privacy;
        }

        String licenseTips = ResourceUtils.getString(this.getViewContext(), R.string.qihoo_accounts_register_license);
        dialog.setLicenseText(licenseTips, licenses);
        // Button clicks in the prompt go to PromptDialogListener together with the presenter's
        // callback.
        dialog.setOnClickEvent(new PromptDialogListener(this, callback));
    }

    /**
     * Reads savedState, so it runs after onCreateView has stored it. The hide flag wins. Otherwise
     * the only-phone-login flag chooses between the phone-password login listener and the general
     * login listener.
     */
    private void initAccountLoginBtn() {
        this.accountLoginBtn = (TextView) rootView.findViewById(R.id.account_login_btn);
        boolean isdeclogin = this.savedState.getBoolean("qihoo_account_is_only_phone_login", false);
        boolean notshow = this.savedState.getBoolean("qihoo_account_is_hide_account_login", false);
        if(notshow) {
            this.accountLoginBtn.setVisibility(View.GONE);
        } else {
            accountLoginBtn.setVisibility(View.VISIBLE);
            if(isdeclogin) {
                accountLoginBtn.setOnClickListener(new PhonePwdLoginClickListener2(this));
            } else {
                accountLoginBtn.setOnClickListener(new LoginViewClickListener(this));
            }
        }
    }

    private void initViews(Bundle bundle) {
        final boolean isFullPage = bundle.getBoolean("qihoo_account_is_full_page", false);

        TitleBarHelper title = new TitleBarHelper(this, rootView, bundle);
        if (isFullPage) {
            title.initTitle(this.savedState, "qihoo_account_mobile_register_page_title", R.string.qihoo_accounts_register_phone, true);

            String hint = ResourceUtils.getString(this.activity, com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_register_hint);
            title.setSubTitle(this.savedState, hint);
        } else {
            title.initTitle(this.savedState, "qihoo_account_phone_login_page_title", R.string.qihoo_accounts_register_phone, false);
        }

        // Account: mobile
        this.mobileInput = new MobileInput(this, this.rootView);

        this.registerBtn = (Button) this.rootView.findViewById(R.id.register_btn);

        //sub button: account login
        initAccountLoginBtn();

        //sub button: 邮箱注册
        this.emailRegisterBtn = (TextView) this.rootView.findViewById(R.id.email_register_btn);
        // The button shows only when the enable flag is true, which is its default, and add_email
        // is anything other than 255. An absent add_email falls back to 0xff00, which is not 255,
        // so the button shows.
        boolean emailRegisterBtnEnable = bundle.getBoolean("qihoo_account_email_register_btn_enable", true);
        int addEmailSign = 255 != bundle.getInt("add_email", 0xff00) ? 1:0;

        if (emailRegisterBtnEnable) {
            if (addEmailSign != 0) {
                this.emailRegisterBtn.setVisibility(View.VISIBLE);
            } else {
                this.emailRegisterBtn.setVisibility(View.GONE);
            }
        } else {
            this.emailRegisterBtn.setVisibility(View.GONE);
        }

        // getString returns null for an absent key, so either address may reach AgreementView as
        // null.
        String selfLicense = bundle.getString("qihoo_account_license_url");
        String privacy = bundle.getString("qihoo_account_privacy_url");
        this.agreementView = new AgreementView(this, this.rootView, selfLicense, privacy);

        // Bind Events
        ViewBinder.bindEnterKey(this.activity, new MobileRegisterInputExecutable(this),
                this.mobileInput);
        ViewBinder.bindButton(this.registerBtn, this.mobileInput);

        this.rootView.setOnClickListener(new MobileRegisterInputHideKeyboardListener(this));
        this.rootView.setOnClickListener(new DefaultClickListener(this));
    }

    @Override
    public void openSmsVerify(Bundle bundle) {
        // Passes on the full-screen state so the code screen is built in the same layout mode.
        if (this.isFullScreen()) {
            bundle.putBoolean("qihoo_account_is_full_page", true);
        } else {
            bundle.putBoolean("qihoo_account_is_full_page", false);
        }

        this.showView("qihoo_account_mobile_register", bundle);
    }

    @Override
    public boolean isProtocolChecked() {
        return this.agreementView.isProtocolChecked();
    }

    @Override
    public int getPhoneColor() {
        return ResourceUtils.getColor(this.getViewContext(), R.color.qihoo_accounts_has_registed_color);
    }

    @Override
    public void submitArguments(Bundle bundle) {
        // Uses replaceView here, where the other navigations use showView or showViewForResult.
        this.replaceView("qihoo_account_sms_phone_login_view", bundle, true);
    }

    @Override
    public void openCaptchaVerify(Bundle bundle) {
        // Cover is false in both branches; only the full-page flag follows isFullScreen.
        if (this.isFullScreen()) {
            bundle.putBoolean("qihoo_account_be_cover", false);
            bundle.putBoolean("qihoo_account_is_full_page", true);
        } else {
            bundle.putBoolean("qihoo_account_be_cover", false);
            bundle.putBoolean("qihoo_account_is_full_page", false);
        }

        // Opened for a result under request code 15, which differs from the 11 that
        // MobileRegisterFragment uses.
        this.showViewForResult("qihoo_account_sms_captcha_verify_view", bundle, 15);
    }

    @Override
    public String getPhoneNumber() {
        return this.mobileInput.getInputValue();
    }

    @Override
    public void setCountry(String countryCode, String mobile) {
        this.mobileInput.setCountryCode(countryCode);
    }

    @Override
    public void setCountryAction(CaptchaRefreshCallback downwardCallback) {
        // The country-picking callback is handed to the mobile input widget, not to a button in
        // this fragment.
        this.mobileInput.setInputCallback(downwardCallback);
    }

    @Override
    public void setSendSmsAction(CaptchaRefreshCallback targetCallback) {
        // The register button goes through ProtocolCheckClickListener with the presenter's
        // callback, instead of calling the callback directly.
        this.registerBtn.setOnClickListener(new ProtocolCheckClickListener(this, targetCallback));
    }

    @Override
    public void setEmailRegisterAction(CaptchaRefreshCallback downwardCallback) {
        // Replaces any earlier listener on the email-register button.
        this.emailRegisterBtn.setOnClickListener(new CallbackClickListener(this, downwardCallback));
    }

    @Override
    public String getCountryCode()
    {
        return this.mobileInput.getCountryCode();
    }

    @Override
    public void setSupportOversea(boolean support)
    {
        // Whether the user may change the country follows the presenter's overseas flag.
        mobileInput.setCountrySelectable(support);
    }

    public void setCaptchaVisible(boolean bVis)
    {
        mobileInput.setCaptchaVisible(bVis);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {

        // Stored on every call, including reuse, because initViews and initAccountLoginBtn read
        // it.
        this.savedState = savedInstanceState;

        // Also refreshed on every call, so showLicensePrompt uses the current container.
        this.mContainer = container;

        // Inflates and sets up only on the first call; later calls reuse the existing tree.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.view_fragment_mobile_register_input, container, false);
            this.initViews(savedInstanceState);
        } else {
            // A view can have only one parent, so the reused tree is detached before it is
            // returned.
            ViewParent parent = this.rootView.getParent();
            if(parent != null) {
                ((ViewGroup) parent).removeView(this.rootView);
            }
        }

        return this.rootView;
    }
}
