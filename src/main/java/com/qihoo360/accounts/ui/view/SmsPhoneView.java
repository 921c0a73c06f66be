/*
 * Fragment page for SMS login: the user enters a phone number, accepts the agreement and taps
 * login, and the presenters named in @ViewPresenter then navigate to the captcha or SMS verify
 * pages. Helper listeners in this package read its package-visible fields (rootView, loginButton,
 * viewArguments, licenseWidget), so those must stay set once setupViews has run. The argument
 * bundle is shared and written to: setupViews marks the current page, and the more-ways listener
 * copies the agreement tick into it before a dialog opens. Dialogs are attached to the fragment's
 * container or one of its ancestors, depending on the full-page flag.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.contract.AuthView;
import com.qihoo360.accounts.ui.base.contract.AuthView.AuthClickListener;
import com.qihoo360.accounts.ui.base.presenter.SmsLoginView;
import com.qihoo360.accounts.ui.base.presenter.AuthLoginByAutoCompleteInfoPresenter;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.SmsPhonePresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.tools.DialogManager;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.AgreementView;
import com.qihoo360.accounts.ui.widget.MobileInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

@ViewPresenter({SmsPhonePresenter.class , AuthLoginByAutoCompleteInfoPresenter.class})
public class SmsPhoneView extends BaseViewFragment implements SmsLoginView, AuthView {
    View rootView;
    Button loginButton;
    // The same Bundle received as savedInstanceState, replaced on each onCreateView and changed by
    // this class and its listeners.
    Bundle viewArguments;
    private MobileInput phoneWidget;
    AgreementView licenseWidget;
    // Container from the latest onCreateView. Dialogs attach to it or to one of its ancestors.
    private ViewGroup mContainer;
    // The last dialog opened by showOtherLoginDialog, kept so that a later setAuthClickListener
    // can update it.
    private AuthLoginDialog loginDialog;
    // Kept so that a dialog opened later still receives the listener.
    private AuthClickListener authClickListener;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both are stored before the cache check, so they always reflect the latest call.
        viewArguments = savedInstanceState;
        mContainer = container;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_sms_phone_view, container, false);
            setupViews(savedInstanceState);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ViewGroup vp = (ViewGroup) parent;
                vp.removeView(rootView);
            }
        }

        return rootView;
    }

    private void setupViews(Bundle savedInstanceState) {
        // Writes into the caller's bundle, so anything sharing it sees this page as the current
        // one.
        savedInstanceState.putString("qihoo_account_current_page", "qihoo_account_sms_phone_login_view");
        boolean isFullPage = savedInstanceState.getBoolean("qihoo_account_is_full_page", false);
        TitleBarHelper titleBarHelper = new TitleBarHelper(this, rootView, savedInstanceState);
        // Both branches hide txt_hint. The full page also hides the SMS hint, passes true to
        // setPageTitle and adds the auto-register tips. The embedded page shows the SMS hint and
        // passes false.
        if (isFullPage) {
            rootView.findViewById(R.id.txt_hint).setVisibility(View.GONE);
            rootView.findViewById(R.id.qihoo_account_sms_hint).setVisibility(View.GONE);
            int shtrTitle = R.string.qihoo_accounts_sms_verify_login_item;
            titleBarHelper.setPageTitle(viewArguments, "qihoo_account_phone_login_page_title", shtrTitle, true);

            String tips = ResourceUtils.getString(context,
                    com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_sms_login_auto_register_tips);
            titleBarHelper.setTips(viewArguments, tips);
        } else {
            rootView.findViewById(R.id.txt_hint).setVisibility(View.GONE);
            rootView.findViewById(R.id.qihoo_account_sms_hint).setVisibility(View.VISIBLE);
            int shtrTitle = R.string.qihoo_accounts_sms_verify_login_item;
            titleBarHelper.setPageTitle(viewArguments, "qihoo_account_phone_login_page_title", shtrTitle, false);
        }

        phoneWidget = new MobileInput(this, rootView);
        loginButton = rootView.findViewById(R.id.login_btn);

        String licenseUrl = savedInstanceState.getString("qihoo_account_license_url");
        String privacyUrl = savedInstanceState.getString("qihoo_account_privacy_url");

        // When the keys are missing, the checkbox defaults to visible and unticked.
        boolean isLoginCheckVisiable = savedInstanceState.getBoolean("qihoo_account_protocol_checkbox_sms", true);
        boolean isLoginCheckBoxIsChecked = savedInstanceState.getBoolean("qihoo_account_protocol_checkbox_ischecked", false);

        licenseWidget = new AgreementView(this, rootView, licenseUrl, privacyUrl);
        licenseWidget.setCheckboxVisible(isLoginCheckVisiable);
        // A hidden checkbox counts as accepted, so it never blocks submission. A visible one
        // follows the saved flag: for example, visible with ischecked true starts ticked.
        if (!isLoginCheckVisiable) {
            licenseWidget.setChecked(true);
        } else {
            if (isLoginCheckBoxIsChecked) {
                licenseWidget.setChecked(true);
            } else {
                licenseWidget.setChecked(false);
            }
        }
        // Binds the context to an action that clicks loginButton, and ties loginButton to the
        // phone input.
        ViewBinder.bind(context, new SmsPhoneClicker(this), phoneWidget);
        ViewBinder.bind(loginButton, phoneWidget);

        // More ways is shown by default. Only an explicit false hides it.
        if (savedInstanceState.getBoolean("qihoo_account_other_login_ways_enable", true)) {
            rootView.findViewById(R.id.qihoo_accounts_umc_more_way).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.qihoo_accounts_umc_more_way).setOnClickListener(new MoreLoginWaysClickListener2(this));
        } else {
            rootView.findViewById(R.id.qihoo_accounts_umc_more_way).setVisibility(View.GONE);
        }

        rootView.setOnClickListener(new SmsPhoneRootClickListener(this));
    }

    final void showOtherLoginDialog(Bundle bundle) {
        // Null arguments show nothing. A full page attaches the dialog to the container's parent,
        // any other page to its grandparent. Both need mContainer from onCreateView.
        if (bundle == null) {
            return;
        }
        ViewGroup container = null;
        if (bundle.getBoolean("qihoo_account_is_full_page", false)) {
            container = (ViewGroup) mContainer.getParent();
        } else {
            container = (ViewGroup) mContainer.getParent().getParent();
        }
        // The result is cast to AuthLoginDialog, so the view registered under this key must be
        // one. It receives the current auth listener, which is null if none has been set yet.
        loginDialog = (AuthLoginDialog) DialogManager.getInstance()
                .show(this, container, "qihoo_account_other_login_dialog_view", bundle);
        loginDialog.setAuthClickListener(authClickListener);
    }

    @Override
    public void startCaptchaVerify(Bundle bundle) {
        // qihoo_account_be_cover is false in both branches. Only the full-page flag follows
        // isFullScreen().
        if (isFullScreen()) {
            bundle.putBoolean("qihoo_account_be_cover", false);
            bundle.putBoolean("qihoo_account_is_full_page", true);
        } else {
            bundle.putBoolean("qihoo_account_be_cover", false);
            bundle.putBoolean("qihoo_account_is_full_page", false);
        }
        navigateTo("qihoo_account_sms_captcha_verify_view", bundle);
        AccountStats.getInstance().onEvent("smsLogin_showPicCaptcha_jk");
    }

    @Override
    public void startSmsVerify(Bundle smsArgs) {
        // Copies isFullScreen() into the arguments before navigating.
        if (isFullScreen()) {
            smsArgs.putBoolean("qihoo_account_is_full_page", true);
        } else {
            smsArgs.putBoolean("qihoo_account_is_full_page", false);
        }
        navigateTo("qihoo_account_sms_verify_view", smsArgs);
    }

    @Override
    public void showLastAccount(String countryCode, String countryName, String phone) {
        phoneWidget.setCountryCode(countryCode);
        phoneWidget.setText(phone);
    }

    public boolean isAgreementChecked() {
        return licenseWidget.isChecked();
    }

    @Override
    public String getPhoneNumber() {
        return phoneWidget.getText();
    }

    @Override
    public void setCountry(String countryCode, String countryName) {
        phoneWidget.setCountryCode(countryCode);
    }

    public void setPhoneCallback(CaptchaRefreshCallback phoneCallback) {
        phoneWidget.setPhoneCallback(phoneCallback);
    }

    // Replaces any earlier listener. The new listener checks the agreement before calling
    // submitCallback.
    public void setSubmitCallback(CaptchaRefreshCallback submitCallback) {
        loginButton.setOnClickListener(new SmsPhoneSubmitListener(this, submitCallback));
    }

    @Override
    public void setCountryClickListener(final View.OnClickListener listener) {
        // Adapts the widget callback to a View.OnClickListener, passing rootView as the clicked
        // view.
        phoneWidget.setCountryClickListener(new CaptchaRefreshCallback() {
            @Override
            public void onRefreshClick() {
                listener.onClick(rootView);
            }
        });
    }

    /**
     * The login button, once the agreement is accepted, is the presenter's next step.
     */
    @Override
    public void setActionHandler(final SmsLoginView.ActionHandler handler) {
        // Reuses setSubmitCallback, so the handler receives R.id.bt_next_step either directly or
        // after the license prompt resumes a blocked submission.
        setSubmitCallback(new CaptchaRefreshCallback() {
            @Override
            public void onRefreshClick() {
                handler.handle(R.id.bt_next_step);
            }
        });
    }

    @Override
    public String getCountryCode() {
        return phoneWidget.getCountryCode();
    }

    @Override
    public void setOverseaSupport(boolean enableCountry) {
        phoneWidget.setCountryEnabled(enableCountry);
    }

    @Override
    public void onBackPressed() {
        // Away from the one-ct page this dismisses the other-ways dialog by its key. On that page
        // it only records the close event.
        if (!isOneCtPage()) {
            DialogManager.getInstance().dismiss(this, "qihoo_account_other_login_dialog_view");
        } else {
            AccountStats.getInstance().onEvent("one_ct_close_button");
        }
    }

    void showLicensePrompt(@NonNull Bundle bundle, CaptchaRefreshCallback submitCallback) {
        ViewGroup container = null;

        // A full page puts the prompt in the container's parent, any other page in the container
        // itself, one level below where showOtherLoginDialog places its dialog.
        if (bundle.getBoolean("qihoo_account_is_full_page", false)) {
            container = (ViewGroup) mContainer.getParent();
        } else {
            container = mContainer;
        }

        LicensePromptDialog promptDialog = (LicensePromptDialog) DialogManager.getInstance()
                .show(this, container, "qihoo_account_license_prompt_view", bundle);
        // The listener holds submitCallback, so accepting the prompt can resume the blocked
        // submission.
        promptDialog.setOnClickEvent(new LicensePromptListener3(this, submitCallback));
    }

    @Override
    public void setAuthClickListener(AuthClickListener clickListener) {
        authClickListener = clickListener;
        // Updates an already-open dialog as well, since it received the old listener when it was
        // shown.
        if (loginDialog != null) {
            loginDialog.setAuthClickListener(clickListener);
        }
    }

    @Override
    public void setPhoneNumber(String phone) {
        phoneWidget.setText(phone);
        // Moves focus to the phone input after filling it.
        ViewBinder.requestFocus(phoneWidget.getPhoneInput());
    }
}
