/*
 * Runs a phone verification screen that logs in with an SMS code. onCreate reads the number,
 * country code and login options from the bundle, and sends an SMS code request right away when
 * both the number and the code are present. submitVerifyCode checks the agreement, the number, any
 * image captcha and the typed code, then sends a VerifySmsRequest. Results come back through the
 * listener objects built with this presenter, and a pass ends in onVerifyPass. The flags
 * isRequestingSms, isRequestingVoice and isLoadingShown make repeat calls return early while they
 * are set, and captchaInfo adds the image captcha to both kinds of request.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qihoo360.accounts.api.auth.CaptchaRequest;
import com.qihoo360.accounts.api.request.SmsCodeRequest;
import com.qihoo360.accounts.api.request.VerifySmsRequest;
import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.request.callback.VerifySmsCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.CountdownTask;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.contract.PresenterView;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import org.json.JSONObject;

import java.io.Serializable;

public class SmsPhoneVerifyPersenter extends BasePresenter<PresenterView> implements AccountVerifyHelper.VerifyCallback {

    /**
     * The full number sent to the server is countryCode followed by mPhone, so "+44" and "12345"
     * give "+4412345".
     */
    String mPhone, countryCode;
    /**
     * When set, requestSmsCode sends this code with sendWithCaptchaCode instead of the image
     * captcha fields; it is cleared whenever the full number changes.
     */
    String captchaCode = null;
    /**
     * Once one of these is true, the matching request method returns at once without sending.
     */
    boolean isRequestingSms = false,
            isRequestingVoice = false;
    AccountVerifyHelper activityHelper;
    /**
     * A non-null value means an image captcha is in play, so both request paths read, check and
     * send the image code.
     */
    CaptchaImage captchaInfo = null;
    /**
     * Holds the last full number an SMS code was requested for, so requestSmsCode can tell when
     * the number changes.
     */
    private String lastPhoneKey = "";
    boolean isLoadingShown = false;
    private static final String TAG = "SmsPhoneLoginPresenter";
    private IAccountListener accountListener;
    private LoadingDialog loadingDialog = null, loadingTip;
    private Country country;
    /**
     * Optional leading whitespace followed by 5 to 15 digits: "12345" matches and "1234" does not.
     */
    private String phoneRegex = "\\s*[0-9]{5,15}";  // allow number only

    private CountdownTask countdownTask;
    private SmsCodeRequest smsCodeRequest;

    private boolean voiceCodeEnabled = false;

    private String headIconSize;
    private String loginSecType;
    private String userInfoFields;

    /**
     * Each callback object gets this presenter, is created once per presenter and is reused for
     * every request.
     */
    private final LoadingDialog.DialogCallback tipListener = new SmsPhoneVerifyDismissListener(this);

    private final SmsCallback smsCodeListener = new SmsPhoneVerifySendCallback(this);

    private final CaptchaCallback voiceCodeListener = new SmsPhoneVerifyAuthCallback(this);

    private final VerifySmsCallback verifyListener = new SmsPhoneVerifyLoginCallback(this);

    /**
     * Packs an account and a Country with the auto-login flag set to true into a new Bundle.
     */
    public static Bundle buildArguments(String account, Country country) {
        Bundle b = new Bundle();
        b.putString("_quc_subpage_auto_login_account", account);
        b.putParcelable("_quc_subpage_auto_login_country", country);
        b.putBoolean("_quc_subpage_auto_login", true);
        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The cast sits inside the try, so a missing or wrongly typed listener leaves
            // accountListener null. Errors then fall back to a toast, and success falls back to
            // activity.finishLogin.
            Serializable listenerObj = savedInstanceState.getSerializable("qihoo_account_callback_listener");
            accountListener = (IAccountListener) listenerObj;
        } catch (Exception e) {
            accountListener = null;
        }
        voiceCodeEnabled = savedInstanceState.getBoolean("qihoo_account_voice_code_enable", false);
        headIconSize = savedInstanceState.getString("user_head_icon_size");
        // Empty or missing options fall back to the defaults set here.
        if (TextUtils.isEmpty(headIconSize)) {
            headIconSize = "s";
        }
        loginSecType = savedInstanceState.getString("user_login_sec_type");
        if (TextUtils.isEmpty(loginSecType)) {
            loginSecType = "bool";
        }
        userInfoFields = savedInstanceState.getString("user_info_fields");
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
        }
        mPhone             = savedInstanceState.getString("qihoo_account_verify_mobile");
        countryCode        = savedInstanceState.getString("qihoo_account_verify_mobile_country_code");
        view.setPhone(countryCode + mPhone);
        try {
            String autologin_account = savedInstanceState.getString("qihoo_account_verify_mobile");
            String autologin_country = savedInstanceState.getString("qihoo_account_verify_mobile_country_code");
            if (TextUtils.equals(autologin_country, "+86")) {
                phoneRegex = "\\s*[0-9]{5,15}";
            } else {
                phoneRegex = "\\s*[0-9]{5,15}";
            }
            country = new Country("unknow", autologin_country, phoneRegex, "unknow");

            // An SMS code is requested at startup only when both the country code and the number
            // came in the bundle.
            if (!TextUtils.isEmpty(autologin_country)
                    && !TextUtils.isEmpty(autologin_account)) {
                requestSmsCode();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        // 清除记录
        DialogUtils.dismiss(loadingTip);
        DialogUtils.dismiss(loadingDialog);
        // The countdown is cancelled before super.onDestroy so that it stops at the same time as
        // the screen.
        AccountCleaner.cancelCountdown(activity, countdownTask);
        AccountCleaner.clearAll();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Both view callbacks are attached again on every resume.
        view.setCodeCallback(new SmsPhoneVerifyDoneAction(this));
        view.setSubmitCallback(new SmsPhoneVerifyBackAction(this));
    }

    private final LoadingDialog.DialogCallback loadingTipListener = new SmsPhoneVerifyDismissFlagListener(this);


    @Override
    public void showLoading() {
        isLoadingShown = true;
        // Setting the flag makes submitVerifyCode ignore taps while the request runs; hideLoading
        // clears it again.
        loadingDialog = LoadingManager.getInstance().show(activity, 1, loadingTipListener);
    }


    /**
     * The captcha is stored before decoding, so later requests include it even if the image fails
     * to decode. Decode and display errors are swallowed, and the screen then simply shows no
     * image.
     */
    final void showCaptcha(CaptchaImage captchaInfo) {
        this.captchaInfo = captchaInfo;

        byte[] bmBytes = captchaInfo.bytes;

        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;

            final Bitmap bm = BitmapFactory.decodeByteArray(bmBytes, 0, bmBytes.length, options);
            // The image scales as a high-density bitmap on screen.
            bm.setDensity(DisplayMetrics.DENSITY_HIGH);

            view.showCaptchaImage(bm, new SmsPhoneVerifyRetryAction(this));

        } catch (Throwable e) {
            // ignore
        }
    }


    final void dismissLoading() {
        DialogUtils.dismiss(activity, loadingDialog);
    }

    final void startCountdown() {
        // Any running countdown is cancelled first, so only one runs at a time; the code field is
        // then cleared for the new code.
        AccountCleaner.cancelCountdown(activity, countdownTask);
        countdownTask = AccountCleaner.startCountdown(activity, new SmsPhoneVerifyInputListener(this));
        view.clearInput();
    }


    final void requestVoiceCode() {
        if (activity == null) {
            return;
        }

        if (isRequestingVoice) {
            return;
        } else {
            isRequestingVoice = true;
        }

        // Sends a CaptchaRequest whose result goes to voiceCodeListener.
        new CaptchaRequest(activity, ApiConfig.getInstance(), voiceCodeListener).send();
    }


    final void dismissTip() {
        DialogUtils.dismiss(activity, loadingTip);
    }

    // 提交手机号和验证码
    final void submitVerifyCode() {
        // The checks run in a fixed order: agreement, number, image captcha, then typed code. The
        // loading dialog is only shown once all of them pass.
        KeyboardUtils.hideKeyboard(activity);

        if (view == null) {
            return;
        }

        if (isLoadingShown) {
            return;
        }

        if (!view.isAgreementChecked()) {
            ToastManager.getInstance().show(activity, ErrorMessages.getMessage(activity, 10002, 201010, ""));
            return;
        }

        if (!InputValidator.validatePhone(activity, mPhone, countryCode, phoneRegex)) {
            return;
        }

        String captchaText = captchaInfo != null ? view.getImageCode() : "";
        // The captcha id is only sent with non-empty text: a captcha that is shown but left blank
        // gives "" for both. validateCaptcha then decides whether to stop.
        String captchaId = captchaInfo != null && !TextUtils.isEmpty(captchaText) ? captchaInfo.id : "";

        if (captchaInfo != null && !CaptchaUtils.validateCaptcha(activity, captchaText)) {
            return;
        }

        String verifyCode = view.getCodeInput();
        if(!CaptchaUtils.validateVerifyCode(activity, verifyCode, voiceCodeEnabled)) {
            return;
        }

        showLoading();

        new VerifySmsRequest(activity, ApiConfig.getInstance(), verifyListener)
                .send(countryCode + mPhone, verifyCode, captchaId, captchaText, headIconSize, loginSecType, userInfoFields);
    }

    final void requestSmsCode() {
        KeyboardUtils.hideKeyboard(activity);

        if (view == null) {
            return;
        }

        if (isRequestingSms) {
            return;
        }
        final String account = mPhone;
        if (!InputValidator.validatePhone(activity, account, countryCode, phoneRegex)) {
            return;
        }

        String captchaText = captchaInfo != null ? view.getImageCode() : "";
        String captchaId = captchaInfo != null && !TextUtils.isEmpty(captchaText) ? captchaInfo.id : "";

        if (captchaInfo != null && !CaptchaUtils.validateCaptcha(activity, captchaText)) {
            return;
        }

        // The flag is set only after validation passes, so an invalid number or captcha does not
        // block a retry.
        isRequestingSms = true;

        loadingTip = LoadingManager.getInstance().show(activity, 5, tipListener);

        // The request is built on first use and reused after that, always with type "0" and scene
        // "0".
        if (smsCodeRequest == null) {
            smsCodeRequest = new SmsCodeRequest.SmsCodeRequestBuilder(activity)
                    .setConfig(ApiConfig.getInstance())
                    .setType("0")
                    .setScene("0")
                    .setCallback(smsCodeListener)
                    .build();
        }

        final String phoneNumber = countryCode + account;

        // A different number makes any stored captchaCode stale, so it is dropped and the image
        // captcha fields are sent instead.
        if (!phoneNumber.equals(lastPhoneKey)) {
            lastPhoneKey = phoneNumber;
            captchaCode = null;
        }

        if (captchaCode != null) {
            smsCodeRequest.sendWithCaptchaCode(phoneNumber, captchaCode);

        } else {
            smsCodeRequest.send(phoneNumber, captchaId, captchaText);
        }
    }

    final void handleLoginError(int type, int code, String msg, JSONObject extra) {
        // The external listener gets the first chance; returning true stops the default toast.
        if (accountListener != null && accountListener.handleLoginError(type, code, msg)) {
            return;
        }
        ToastManager.getInstance().show(activity, ErrorMessages.getMessage(activity, type, code, msg));
    }


    final void showErrorTip(int code) {
        // Shows the message for the given code under error type 10002, the same type used for the
        // agreement message.
        ToastManager.getInstance().show(activity, ErrorMessages.getMessage(activity, 10002, code, ""));
    }

    @Override
    public void onVerifyError(int errType, int errCode, String errDesp, JSONObject extra) {
        // While an image captcha is active, a failed verify also sends a new CaptchaRequest
        // through requestVoiceCode before the error is reported.
        if (captchaInfo != null) {
            requestVoiceCode();
        }
        handleLoginError(errType, errCode, errDesp, extra);
    }

    @Override
    public void hideLoading() {
        // Clears the flag so submitVerifyCode accepts the next submit.
        isLoadingShown = false;
        dismissLoading();
    }

    @Override
    public void onVerifyCancel(LoginResult loginResult) {

    }

    @Override
    public void onVerifyPass(LoginResult loginResult) {
        // The loading dialog is closed first; the listener may then take the result, and otherwise
        // the activity finishes the login itself.
        dismissLoading();

        // 登陆成功时的会回调
        if (accountListener != null && accountListener.handleLoginSuccess(activity, loginResult)) {
            return;
        }
        activity.finishLogin(loginResult);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the helper only when one is set.
        if (activityHelper != null) {
            activityHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
