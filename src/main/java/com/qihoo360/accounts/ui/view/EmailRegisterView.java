/*
 * Second step of email registration: it pairs an EmailInputWidget that has a send-code callback
 * with a password field, with EmailRegisterPresenter attached through the annotation. onCreateView
 * inflates once and runs initView, which builds the title or inline hint from the email in
 * pageArgs, the two inputs and the register button bindings. The presenter installs callbacks
 * through setInputCallback and setRegisterListener and reads input through getEmail and
 * getInputText. Leaving goes through onBackPressed's confirm dialog.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.contract.IEmailRegisterView;
import com.qihoo360.accounts.ui.base.presenter.EmailRegisterPresenter;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.utils.DialogHelper;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.EmailInputWidget;
import com.qihoo360.accounts.ui.widget.InputField;
import com.qihoo360.accounts.ui.widget.PasswordInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

@ViewPresenter(EmailRegisterPresenter.class)
public class EmailRegisterView extends BaseViewFragment implements IEmailRegisterView {

    private EmailInputWidget emailInputView;
    /**
     * Package-visible so the root click listener can pass it to KeyboardUtils.
     */
    View rootView;
    private PasswordInput inputGroupValidator;
    /**
     * Package-visible so EmailRegisterExecuteTask can click it.
     */
    Button registerButton;

    private TextView        hintView;
    private Bundle          pageArgs;

    private void initView(Bundle pageArgs) {

        boolean isFullPage = pageArgs.getBoolean("qihoo_account_is_full_page", false);
        TitleBarHelper titleBar = new TitleBarHelper(this, rootView, pageArgs);
        titleBar.setOnBackClickListener(new EmailRegisterBackClickListener(this));
        hintView = (TextView) rootView.findViewById(R.id.txt_hint);
        // A missing email gives "", so the hint becomes the string resource, a space and
        // formatAccount("").
        String email = pageArgs.getString("key.email", "");
        StringBuffer hintSBuffer = new StringBuffer(ResourceUtils.getString(getHostActivity(), R.string.qihoo_accounts_sms_input_login_sub_item))
                .append(" ").append(AccountUtils.formatAccount(email));
        String hint = hintSBuffer.toString();

        // In full-page mode the hint is hidden inline and shown as the subtitle instead. Otherwise
        // it appears in hintView and the title has no subtitle.
        if (isFullPage) {
            hintView.setVisibility(View.GONE);
            titleBar.setTitle(pageArgs, "qihoo_account_email_register_page_title", R.string.qihoo_accounts_email_input_hint, true);
            titleBar.setSubTitle(pageArgs,hint);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(hint);
            titleBar.setTitle(pageArgs, "qihoo_account_email_register_page_title", R.string.qihoo_accounts_email_input_hint, false);
        }

        inputGroupValidator = new PasswordInput(this, rootView);
        inputGroupValidator.setShowPassword(true);

        registerButton = (Button) rootView.findViewById(R.id.register_btn);


        // Enter on the password field clicks the register button. The button stays enabled only
        // while both the email and password inputs pass ViewBinder's check.
        ViewBinder.bindEnterAction(this.mActivity, new EmailRegisterExecuteTask(this), new InputField[]{inputGroupValidator});


        emailInputView = new EmailInputWidget(this, rootView, null);

        ViewBinder.bindButtonEnabled(registerButton, new InputField[]{emailInputView, inputGroupValidator});
        setBackEnabled(false);

        rootView.setOnClickListener(new EmailRegisterRootClickListener(this));

    }

    public void onSaveState(Bundle outState) {

    }


    @Override
    public void openSmsCaptchaPage(Bundle parameters) {
        // Same flags as the input screen, but request code 12 is used here.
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
                12);
    }

    @Override
    public void clearInputs() {
        emailInputView.clear();
    }

    @Override
    public String getEmail() {
        return  emailInputView.getInputValue();
    }

    @Override
    public int getRegisteredHintColor() {
        return ResourceUtils.getColor(getHostActivity(), R.color.qihoo_accounts_has_registed_color);
    }

    @Override
    public String getInputText() {
        return inputGroupValidator.getInputValue();
    }

    @Override
    public void setInputCallback(CaptchaRefreshCallback callback) {

        // The callback goes to the email widget's send-code action, which is separate from the
        // register button listener.
        emailInputView.setSendCodeCallback(callback);
    }

    @Override
    public void setRegisterListener(CaptchaRefreshCallback listener) {

        registerButton.setOnClickListener(new EmailRegisterSubmitClickListener(this, listener));
    }

    @Override
    public void onBackPressed() {
        // Shows a two-button dialog with the wait and not-wait labels. EmailRegisterDialogListener
        // picks the action by button position, and only position 1 leaves the page.
        DialogHelper.getInstance().show(
                this.mActivity,
                ResourceUtils.getString(this.mActivity,
                        com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_dialog_sms_code_delay_hint), new EmailRegisterDialogListener(this),
                ResourceUtils.getString(this.mActivity,
                        com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_dialog_sms_code_wait),
                ResourceUtils.getString(this.mActivity,
                        com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_dialog_sms_code_not_wait));

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle pageArgs) {
        this.pageArgs = pageArgs;
        // The root is inflated and initialized once. Later calls detach it from its old parent and
        // return it as-is, though this.pageArgs is still replaced.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_email_register, container, false);
            initView(pageArgs);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }
}
