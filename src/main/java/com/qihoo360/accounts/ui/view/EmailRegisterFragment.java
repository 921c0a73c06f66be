/*
 * Fragment view for registering with an email address, linked to EmailRegisterInputPresenter
 * through the ViewPresenter annotation. On first creation, onCreateView inflates the layout and
 * initViews builds the title bar, email input, register button and agreement view from the
 * arguments bundle. Later calls reuse the cached root after detaching it from its old parent. The
 * IEmailRegisterInputView methods let a caller read the email and license state, install the
 * register listener and open other pages, marking each bundle with whether the host is full
 * screen.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.contract.IEmailRegisterInputView;
import com.qihoo360.accounts.ui.base.presenter.EmailRegisterInputPresenter;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.AccountInput;
import com.qihoo360.accounts.ui.widget.AgreementView;
import com.qihoo360.accounts.ui.widget.QAccountEditText;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

@ViewPresenter(EmailRegisterInputPresenter.class)
public class EmailRegisterFragment extends BaseViewFragment implements IEmailRegisterInputView {
    
    /**
     * args must be non-null. It supplies the full-page flag, the license URL and the privacy URL.
     */
    private void initViews(Bundle args) {

        // A missing key defaults to false, which gives the compact title with no hint.
        boolean isFullPage = args.getBoolean("qihoo_account_is_full_page", false);

        TitleBarHelper titleBar = new TitleBarHelper(this, rootView, args);

        // Full-page mode passes true to setTitle and adds the register hint. Otherwise only the
        // title is set, with false.
        if (isFullPage) {
            titleBar.setTitle(savedState, "qihoo_account_email_register_page_title",
                    R.string.qihoo_accounts_register_email, true);
            String hint = ResourceUtils.getString(activity,
                    com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_register_hint);
            titleBar.setHint(savedState, hint);
        } else {
            titleBar.setTitle(savedState, "qihoo_account_email_register_page_title",
                    R.string.qihoo_accounts_register_email, false);
        }

        emailWidget = new AccountInput(this, rootView);
        emailWidget.setIcon(R.drawable.qihoo_accounts_email);
        // emailInput is kept so that DropDownWidthListener can size its drop-down list.
        emailInput = (QAccountEditText) rootView.findViewById(R.id.qihoo_accounts_zhang_hao);
        // Make the drop-down list as wide as the email input layout once it is measured
        final View textLayout = rootView.findViewById(R.id.qihoo_accounts_text_layout);
        ViewTreeObserver vto = textLayout.getViewTreeObserver();
        vto.addOnPreDrawListener(new DropDownWidthListener(this, textLayout));

        emailInput.setLoginStatBoolean(false);
        emailWidget.getEditText().setHint(ResourceUtils.getString(activity, R.string.qihoo_accounts_register_email_input_hint));
        registerButton = (Button) rootView.findViewById(R.id.register_btn);

        String url = args.getString("qihoo_account_license_url");
        String privacy = args.getString("qihoo_account_privacy_url");
        licenseAgreement = new AgreementView(this, rootView, url, privacy);

        // registerButton is looked up before these calls because the second bind takes it and the
        // auto-click task clicks it.
        ViewBinder.bind(activity, new EmailAutoClickTask(this), emailWidget);
        ViewBinder.bind(registerButton, emailWidget);
    }
    /**
     * Package-private so DropDownWidthListener can set the drop-down width and height.
     */
    QAccountEditText emailInput;
    private AccountInput emailWidget;

    /**
     * Bundle from the latest onCreateView call, which initViews hands to the title bar helper.
     */
    private Bundle savedState;

    @Override
    public void openEmailRegister(Bundle data) {
        // The flag mirrors isFullScreen(), so the next page opens in the same mode as this one.
        if (isFullScreen()) {
            data.putBoolean("qihoo_account_is_full_page", true);
        } else {
            data.putBoolean("qihoo_account_is_full_page", false);
        }
        navigateTo("qihoo_account_email_register", data);
    }

    @Override
    public void openLoginView(Bundle data) {
        // Unlike the other navigation methods here, this one passes the bundle on unchanged.
        navigate("qihoo_account_overseas_email_login_view", data, true);
    }

    @Override
    public void openSmsCaptchaPage(Bundle data) {
        // be_cover is false in both modes. Only the full-page flag follows isFullScreen().
        if (isFullScreen()) {
            data.putBoolean("qihoo_account_be_cover", false);
            data.putBoolean("qihoo_account_is_full_page", true);
        } else {
            data.putBoolean("qihoo_account_be_cover", false);
            data.putBoolean("qihoo_account_is_full_page", false);
        }
        // The SMS captcha page is opened for a result with request code 15.
        navigateForResult("qihoo_account_sms_captcha_verify_view", data, 15);
    }

    @Override
    public boolean isLicenseAccepted() {
        // This uses the agreement view built in initViews, so it needs onCreateView to have run
        // first.
        return licenseAgreement.isProtocolChecked();
    }

    @Override
    public int getRegisteredHintColor() {
        return ResourceUtils.getColor(getHostContext(), R.color.qihoo_accounts_has_registed_color);
    }

    @Override
    public String getEmailText() {
        // Returns the widget's text as it is, without trimming.
        return emailWidget.getText();
    }

    @Override
    public void setRegisterListener(CaptchaRefreshCallback cb) {
        // Each call installs a new listener, which replaces any earlier one on the button. It
        // needs registerButton, which initViews sets.
        registerButton.setOnClickListener(new EmailRegisterClickListener(this, cb));
    }

    /**
     * Intentionally empty. This screen has no mobile-register control.
     */
    @Override
    public void setMobileRegisterListener(CaptchaRefreshCallback cb) {
    }
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is stored before initViews runs because initViews passes savedState to the title
        // bar.
        savedState = savedInstanceState;
        // The root view is cached across calls. The layout and widgets are built only the first
        // time, so arguments passed on later calls are not read.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_overseas_email_register_input, container, false);
            initViews(savedInstanceState);
        } else {
            // A reused root may still be attached to its old container. Removing it first avoids
            // adding a view that already has a parent, which Android rejects.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }

        return rootView;
    }

    /**
     * Package-private so EmailAutoClickTask can click it.
     */
    Button registerButton;
    private AgreementView licenseAgreement;
    private View rootView;
}
