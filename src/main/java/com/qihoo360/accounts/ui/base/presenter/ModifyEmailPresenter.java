/*
 * Drives the screen that changes an account's email address. onCreate reads the session values Q,
 * T and qid and the display options from the bundle, and onResume attaches click listeners to the
 * view. sendVerifyCode asks the server to email a code, requestCaptcha fetches a captcha image,
 * and submitNewEmail validates the input and then sends either a login-email change or a
 * password-email change, depending on loginEmailMode. The flags sendingCode and captchaRequested
 * stop repeat requests, and captchaCode and lastEmail decide which captcha fields go with a code
 * request.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qihoo360.accounts.api.auth.CaptchaRequest;
import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.presenter.ModifyEmailView;
import com.qihoo360.accounts.ui.base.settings.CheckSecWaySetting;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest;
import com.qihoo360.accounts.ui.base.settings.ModifyEmailSetting;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

public class ModifyEmailPresenter extends BasePresenter<ModifyEmailView> {

    private static final String TAG = "FindPwdPresenter";
    private static final String KEY_LOGIN_EMAIL = "loginEmail";
    private static final String KEY_MODIFY_LOGIN_EMAIL = "modifyLoginEmail";
    private EmailCodeRequest sendCodeRequest;
    private LoadingDialog loadingDialog;
    private String headIconSize, userInfoFields;
    private String accountQ, accountT, mQid;
    String verifyEmail;

    private final int requestCode = 241;
    /**
     * Set to true just before a code request is sent; while it is true, sendVerifyCode returns at
     * once.
     */
    boolean sendingCode = false;
    private String lastEmail = "";
    private CaptchaImage captcha = null;
    boolean captchaRequested = false;
    /**
     * When true, code requests send no address and use condition "1", and submitNewEmail goes
     * through CheckSecWaySetting instead of ModifyEmailSetting.
     */
    boolean loginEmailMode = true;
    LoadingDialog pendingDialog;
    /**
     * When non-null, sendVerifyCode sends this value as the last argument instead of the captcha
     * id and text; it is cleared when the typed address changes.
     */
    String captchaCode = null;

    private CheckSecWaySetting.Callback2 modifyLoginEmailListener = new ModifyEmailRequestCallback(this);
    private ModifyEmailSetting.Callback2 modifyPwdEmailListener = new ModifyEmailResultCallback(this);

    final LoadingDialog.DialogCallback dialogCallback = new ModifyEmailDismissListener(this);
    private final LoadingDialog.DialogCallback loadingCallback = new ModifyEmailResetDialogListener(this);

    private final EmailCodeRequest.EmailCallback sendCodeListener = new ModifyEmailSendCallback(this);

    private final CaptchaCallback captchaListener = new ModifyEmailNetworkCallback(this);

    /**
     * Stores the image first, so later code requests can attach its captchaId even when decoding
     * fails. If the bytes do not decode, setDensity on the null bitmap throws, the Throwable is
     * swallowed, and the view is left unchanged.
     */
    final void showCaptcha(final CaptchaImage ci) {
        captcha = ci;
        byte[] content = ci.bytes;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opt.inSampleSize = 1;
            Bitmap image = BitmapFactory.decodeByteArray(content, 0, content.length, opt);
            image.setDensity(DisplayMetrics.DENSITY_HIGH);
            view.showCaptcha(image, new EmailSubmitClickListener(this));
        } catch (Throwable e) {
            // ignore
        }
    }

    final void submitNewEmail() {
        KeyboardUtils.hideKeyboard(activity);
        if (view == null) {
            return;
        }
        String captchaCode = "";
        // The captcha input is checked only when the field is shown and an image has loaded;
        // otherwise an empty captcha is accepted.
        if (view.isCaptchaVisible()) {
            if (captcha != null) {
                captchaCode = view.getCaptchaInput();
            }
            if (captcha != null && !CaptchaUtils.validateCaptcha(activity, captchaCode)) {
                return;
            }
        }

        // The value from getVerifyCode is what gets validated as an email and sent as the new
        // login email.
        String loginEmail = view.getVerifyCode();
        if (!CaptchaUtils.validateEmail(activity, loginEmail)) {
            return;
        }
        if (loginEmailMode) {
            new CheckSecWaySetting.Builder(activity).setCallback(modifyLoginEmailListener).build().checkSecWay(accountQ,
                    accountT, "modifyLoginEmail", "loginEmail", loginEmail);
        } else {
            // Password-email mode also needs a valid address from the email field, and it sends
            // both that address and the one checked above.
            String pwdEmail = view.getEmailInput();
            if (!InputValidator.validateEmail(activity, pwdEmail)) {
                return;
            }
            new ModifyEmailSetting.Builder(activity).setCallback(modifyPwdEmailListener).build().modifyEmail(accountQ, accountT, pwdEmail, loginEmail);
        }
    }

    final void requestCaptcha() {
        // The flag is set before the request is sent, so repeated calls produce a single captcha
        // request; nothing in this class resets it.
        if (captchaRequested) {
            return;
        }
        captchaRequested = true;
        new CaptchaRequest(activity, ApiConfig.getConfig(), captchaListener).send();
    }

    final void hideLoading() {
        DialogUtils.dismiss(activity, loadingDialog);
    }


    final void sendVerifyCode() {
        KeyboardUtils.hideKeyboard(activity);
        if (sendingCode) {
            return;
        }
        if (!loginEmailMode) {
            verifyEmail = view.getEmailInput();
            if (!InputValidator.validateEmail(activity, verifyEmail)) {
                return;
            }
            if (!verifyEmail.equalsIgnoreCase(lastEmail)) {
                lastEmail = verifyEmail;
                captchaCode = null;
            }
        }
        String captchaId = "";
        String captchaString = "";
        if (captcha != null) {
            captchaString = view.getCaptchaInput();
        }
        // The captcha id is sent only when the user typed something; with an empty input, both the
        // id and the text go out empty.
        if (captcha != null) {
            if (!TextUtils.isEmpty(captchaString)) {
                captchaId = captcha.captchaId;
            }
        }
        sendingCode = true;
        loadingDialog = LoadingManager.getInstance().show(activity, 5, loadingCallback);

        // A new request is built on every call. Condition "1" is used in login-email mode and "2"
        // otherwise.
        sendCodeRequest = new EmailCodeRequest.EmailCodeRequestBuilder(activity).setAccountConfig(ApiConfig.getConfig()).setCallback(sendCodeListener).setApiAction("CommonAccount.sendCodeByEmail").setCondition(loginEmailMode ? "1" : "2").build();

        // In login email mode no address is sent
        if (captchaCode != null) {
            sendCodeRequest.verifyEmailCode(loginEmailMode ? null : verifyEmail, accountQ, accountT, null, null,
                    captchaCode);
        } else {
            sendCodeRequest.verifyEmailCode(loginEmailMode ? null : verifyEmail, accountQ, accountT, captchaId,
                    captchaString, null);
        }
    }


    final void showErrorCode(int errorCode) {
        ToastManager.getInstance().show(activity, ErrorMessages.getMessage(activity, 10002, errorCode, ""));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for code 241 with result code 1 are acted on. The work is posted 200 ms
        // later on a Handler bound to the calling thread's looper.
        if (requestCode == this.requestCode) {
            if (resultCode == 1) {
                Handler handler = new Handler();
                Runnable runnable = new ActivityResultRunnable(this, resultCode, data);
                handler.postDelayed(runnable, 200);
            }
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The bundle must be non-null. A missing head-icon size falls back to "s", and missing
        // fields fall back to the default list.
        verifyEmail = saveInstanceState.getString("qihoo_account_verify_email");
        accountQ = saveInstanceState.getString("qihoo_account_q");
        accountT = saveInstanceState.getString("qihoo_account_t");
        mQid = saveInstanceState.getString("qihoo_account_qid");

        headIconSize = saveInstanceState.getString("user_head_icon_size");

        if (TextUtils.isEmpty(headIconSize)) {
            headIconSize = "s";
        }
        userInfoFields = saveInstanceState.getString("user_info_fields");
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
        }

        // verifyEmail may be null here if the bundle did not carry it.
        view.setMaskedEmail(verifyEmail);
    }

    @Override
    public void onDestroy() {
        // Both dialogs are released and the account data is cleared before the base class tears
        // down.
        DialogUtils.release(loadingDialog);

        DialogUtils.release(pendingDialog);
        AccountCleaner.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // New listener objects are attached on every resume, replacing those set before.
        view.setVerifyCallback(new EmailCodeClickListener(this));
        view.setOnTitleBarBackClickListener(new ModifyEmailCloseListener(this));
        view.setResetEmailListener(new ModifyEmailSubmitListener(this));
    }

}
