/*
 * Handles the email registration input screen. sendEmailCode checks licence acceptance and the
 * address, shows a loading dialog and calls verifyEmailCode on a single EmailCodeRequest set up
 * for CommonAccount.sendCodeByEmail. It keeps a vt token that is dropped whenever the address
 * changes. handleRegisterError shows a confirm dialog for code 201 and a toast for other codes,
 * then passes the error to an IAccountListener read from the bundle, if there is one.
 * onActivityResult sends RESULT_OK results under request code 15 to it as well. onResume binds the
 * click listeners, and onDestroy clears account state and closes the dialogs.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * 使用邮箱创建账号密码
 */
public class EmailRegisterInputPresenter extends
        BasePresenter<com.qihoo360.accounts.ui.base.contract.IEmailRegisterInputView> {

    private static final String TAG = "EmailRegister";

    private IAccountListener accountListener;
    Bundle savedBundle;
    Dialog errorDialog;
    /**
     * It is set when a send starts, and while it is true sendEmailCode returns early.
     */
    boolean sendingCode = false;
    private com.qihoo360.accounts.ui.base.widget.LoadingDialog loadingDialog;
    private final com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback loadingListener = new EmailRegisterInputDialogListener(this);
    private com.qihoo360.accounts.ui.base.settings.EmailCodeRequest emailSender;
    private final com.qihoo360.accounts.ui.base.settings.EmailCodeRequest.EmailCallback senderListener = new EmailRegisterInputSmsCallback(
            this);
    /**
     * The token belongs to lastEmail and is reset to null whenever a different address is sent.
     */
    String vtCode = null;
    String email = "";
    /**
     * It is compared case-insensitively with the current address to decide whether vtCode still
     * applies.
     */
    private String lastEmail = "";

    public static Bundle newArguments(boolean isFromSms) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(
                "qihoo_account_register_email_from_sms", isFromSms);
        return bundle;
    }

    /**
     * Opens the captcha page for REGISTER with voice off and the REGISTEREMAIL verify mode stored
     * by its enum name.
     */
    final void gotoCaptchaVerify(String email) {
        Bundle bundle = CaptchaVerifyPresenter.createEmailArgs(SmsVerifyTag.REGISTER,
                email);
        bundle.putBoolean("key.need.voice", false);

        bundle.putString("qihoo_account_verify_mode", CaptchaVerifyPresenter.VerifyMode.REGISTEREMAIL.name());

        view.openSmsCaptchaPage(bundle);
    }

    /**
     * It uses the same email arguments without the voice or mode extras and opens them as the
     * email register page.
     */
    final void gotoEmailVerify(String email) {
        Bundle bundle = CaptchaVerifyPresenter.createEmailArgs(SmsVerifyTag.REGISTER,
                email);
        view.openEmailRegister(bundle);
    }

    /**
     * 发送邮箱验证码
     */
    final void sendEmailCode() {
        com.qihoo360.accounts.ui.base.util.KeyboardUtils.hideSoftInput(activity);
        if (sendingCode) {
            return;
        }

        // Without licence acceptance, a toast with a fixed error type and code is shown and no
        // request is made.
        if (!view.isLicenseAccepted()) {
            com.qihoo360.accounts.ui.base.util.ToastManager.getInstance().showToast(
                    activity,
                    com.qihoo360.accounts.ui.base.util.ErrorMessages.getErrorMessage(activity,
                            10002,
                            201010, ""));
            return;
        }

        email = view.getEmailText();
        if (!com.qihoo360.accounts.ui.base.util.InputValidator.checkEmail(activity, email))
            return;

        // The guard and the dialog are set only after validation passes, so a rejected address
        // leaves sendingCode false.
        sendingCode = true;
        loadingDialog = LoadingManager.getInstance().showLoading(activity,
                5, loadingListener);
        // The request object is built on the first send and reused after that.
        if (emailSender == null) {
            emailSender = new com.qihoo360.accounts.ui.base.settings.EmailCodeRequest.EmailCodeRequestBuilder(activity)
                    .setAccountConfig(ApiConfig.getDefault())
                    .setApiAction("CommonAccount.sendCodeByEmail")
                    .setCondition("2")
                    .setCallback(senderListener).build();
        }

        // For example, sending a@x and then A@X keeps the vt token, while switching to b@x drops
        // it.
        if (!email.equalsIgnoreCase(lastEmail)) {
            lastEmail = email;
            vtCode = null;
        }
        // Only the last argument varies, and it carries vtCode when one is stored; the other
        // optional arguments are always null.
        if (vtCode != null) {
            emailSender.verifyEmailCode(email, null, null, null, null, vtCode);
        } else {
            emailSender.verifyEmailCode(email, null, null, null, null, null);
        }
    }

    final void hideLoading() {
        DialogUtils.dismissDialog(activity, loadingDialog);
    }

    /**
     * 处理注册错误
     */
    final void handleRegisterError(int errorType, int errorCode, String message) {

        // Code 201 is remapped to 201014 before the dialog is shown. The listener below receives
        // the remapped value.
        if (errorCode == 201) {
            errorCode = 201014;
            // The message uses the email field as last read by sendEmailCode, not an address taken
            // from the error.
            CharSequence errorMessage = buildErrorMessage(email);

            errorDialog = com.qihoo360.accounts.ui.base.tools.ConfirmDialog.getInstance().show(
                    activity,
                    new EmailRegisterInputAutoLoginDialogListener(this),
                    2, errorType,
                    errorCode, errorMessage
            );
        } else {
            ToastManager.getInstance().showToast(activity,
                    ErrorMessages.getErrorMessage(activity, errorType, errorCode, message));
        }

        //调用调用方响应
        if (accountListener != null && accountListener.handleRegisterError(errorType, errorCode, message)) {
        }
    }

    /**
     * 构造错误提示信息
     */
    private CharSequence buildErrorMessage(String email) {
        // The whole address is coloured with the view's registered-hint colour; email must be
        // non-null, because its length sets the span end.
        SpannableString ss = new SpannableString(email);
        ss.setSpan(new ForegroundColorSpan(view.getRegisteredHintColor()), 0,
                email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The result reads as the first default text, then the coloured address, the last default
        // text and finally the prompt text.
        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append(com.qihoo360.accounts.ui.base.res.ResourceUtils
                .getString(activity,
                        R.string.qihoo_accounts_dialog_error_reg_email_message_default_first));
        s.append(ss);
        s.append(com.qihoo360.accounts.ui.base.res.ResourceUtils
                .getString(activity,
                        R.string.qihoo_accounts_dialog_error_reg_message_default_last));
        s.append(com.qihoo360.accounts.ui.base.res.ResourceUtils
                .getString(activity,
                        R.string.qihoo_accounts_dialog_error_reg_message_prompt_last));

        return s;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 15) {
            // Only RESULT_OK is handled. Missing extras default to 0 for both type and code, and
            // data must be non-null.
            if (resultCode == Activity.RESULT_OK) {
                handleRegisterError(
                        data.getIntExtra("errorType", 0),
                        data.getIntExtra("errorCode", 0),
                        data.getStringExtra("errorMessage")
                );
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is kept in a package-private field so other classes in this package can reach
        // it.
        savedBundle = savedInstanceState;

        // Any failure reading or casting the listener leaves accountListener null, and
        // handleRegisterError then skips the callback.
        try {
            accountListener = (IAccountListener) savedInstanceState
                    .getSerializable("qihoo_account_callback_listener");
        } catch (Exception e) {
            accountListener = null;
        }
    }

    @Override
    public void onDestroy() {
        // Account state is cleared and both dialogs are closed before base teardown.
        AccountCleaner.clear();
        DialogUtils.closeDialog(errorDialog);
        DialogUtils.closeDialog(loadingDialog);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listeners are bound again on every resume, and each one holds this presenter.
        view.setRegisterListener(new EmailRegisterInputGetSmsClickListener(this));

        view.setMobileRegisterListener(new EmailRegisterInputZoneClickListener(this));
    }
}
