/*
 * Drives the screen that finishes an OAuth sign-in with a known email address: the address comes
 * in through the onCreate bundle, and the user supplies only the code that was emailed. Sending a
 * code uses the vt value when one was passed in, otherwise the sc and uc captcha pair. Submitting
 * sends the OAuth login with the address and the code, or without either when skipping. The
 * sendingCode and submitting flags, each paired with a loading dialog, block duplicate requests.
 * onCreate must run first, because it loads the token, ids and field list.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.contract.CompleteEmailView;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class CompleteUserInfoEmailPresenter extends BaseLoginPresenter<CompleteEmailView> {
    private static final String KEY_ACCESS_TOKEN = "_quc_subpage_access_token";
    private static final String OPEN_ID_KEY = "_quc_subpage_open_id";
    private static final String PLATFORM_NAME_KEY = "_quc_subpage_platform_name";
    private static final String MUST_SET_INFO_KEY = "_quc_subpage_must_set_info";
    private LoadingDialog sendCodeDialog;
    private LoadingDialog submitDialog;
    boolean sendingCode;
    boolean submitting;
    AccountVerifyHelper loginHelper;
    /**
     * Loaded from key.sms.captcha_sc; used together with captchaUc only when captchaCode is null.
     */
    private String captchaSc;
    private String captchaUc;
    /**
     * Loaded from key.sms.vt. When present it replaces the sc and uc pair in the send request.
     */
    String captchaCode;
    /**
     * onActivityResult checks for this value and then clears the view's code field.
     */
    public static final int REQUEST_CODE_VERIFY = 15;
    private String mAccessToken;
    private String openId;
    String platform;
    private String headIconSize = "s";
    private String userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
    String boundEmail;
    private Country country;
    /**
     * Filled from key.email in onCreate. Nothing here reads an email from the view, so this value
     * is the address every request uses.
     */
    String email = "";
    private final int requestId = 1037;
    private final AccountApiCallback loginCallback = new CompleteEmailLoginListener(this);
    private final LoadingDialog.DialogCallback sendCodeListener = new CompleteEmailDismissListener(this);
    private final LoadingDialog.DialogCallback submitListener = new CompleteEmailRetryListener(this);
    private final EmailCodeRequest.EmailCallback sendCodeCallback = new CompleteEmailSmsListener(this);

    /**
     * The keys must match the ones onCreate reads. The showSkip flag is stored under
     * MUST_SET_INFO_KEY.
     */
    public static Bundle createArguments(String accessToken, String openId, boolean showSkip, String platform) {
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_ACCESS_TOKEN, accessToken);
        bundle.putString(OPEN_ID_KEY, openId);
        bundle.putString(PLATFORM_NAME_KEY, platform);
        bundle.putBoolean(MUST_SET_INFO_KEY, showSkip);
        return bundle;
    }

    /**
     * Clears the guard so a later send can start, then closes the send dialog.
     */
    final void cancelSendEmailCode() {
        sendingCode = false;
        DialogUtils.closeDialog(activity, sendCodeDialog);
    }

    /**
     * Validates the stored address, not any view input. An empty or invalid bundle value stops the
     * send before the flag or the dialog is set.
     */
    final void sendEmailCode() {
        KeyboardUtils.hideSoftInput(activity);
        if (view == null) {
            return;
        }
        if (sendingCode) {
            return;
        }
        if (!InputValidator.checkEmail(activity, email)) {
            return;
        }
        sendingCode = true;
        //show dialog
        sendCodeDialog = LoadingManager.getInstance().showLoading(activity, 4, sendCodeListener);
        EmailCodeRequest emailCodeRequest = new EmailCodeRequest.EmailCodeRequestBuilder(activity)
                .setAccountConfig(ApiConfig.getInstance())
                .setApiAction("CommonAccount.sendCodeByEmail")
                .setCondition("0")
                .setCallback(sendCodeCallback)
                .build();
        // Exactly one kind of proof goes out: the vt code as the last argument, or the sc and uc
        // pair in the fourth and fifth places, never both.
        if (captchaCode != null) {
            emailCodeRequest.verifyEmailCode(email, null, null, null,
                    null, captchaCode);
        } else {
            emailCodeRequest.verifyEmailCode(email, null, null, captchaSc,
                    captchaUc, null);
        }
    }

    /**
     * Uses view without a null check, so it relies on onCreate calling it.
     */
    private void initView() {
        view.bindLoginClick(new CompleteEmailSubmitListener(this));
        view.bindCallback(new CompleteEmailSkipListener(this));
    }

    /**
     * isRegister must be non-null. With "0", both the stored address and the code read from
     * view.getEmail() must pass their checks, and both are sent as email and emailcode. Any other
     * value sends the login with neither.
     */
    final void submitUserInfo(String isRegister) {

        KeyboardUtils.hideSoftInput(activity);
        if (view == null) {
            return;
        }
        if (submitting) {
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("skip_fill", isRegister);
        params.put("access_token", mAccessToken);
        params.put("openid", openId);
        params.put("head_type", headIconSize);
        params.put("fields", userInfoFields);
        if (isRegister.equals("0")) {
            if (!InputValidator.checkEmail(activity, email)) {
                return;
            }
            // The value from view.getEmail() is checked with CaptchaUtils.checkCaptcha and sent as
            // emailcode.
            final String emailCode = view.getEmail();
            if (!CaptchaUtils.checkCaptcha(activity, emailCode)) {
                return;
            }
            params.put("email", email);
            params.put("emailcode", emailCode);
        }
        // Sets the guard and shows the dialog before the request, so repeated taps are ignored
        // until hideSubmitLoading runs.
        showSubmitLoading();
        requestOauthLogin(params);

    }

    /**
     * Builds a fresh bundle rather than merging into arguments. It sets the source-verify flag,
     * turns off voice and selects COMPLETEEMAIL mode, then hands the bundle to showCaptchaView.
     */
    final void showVerifyPage(String email) {
        Bundle bundle = CaptchaVerifyPresenter.createEmailArgs(SmsVerifyTag.COMPLETE_INFO,
                email);
        bundle.putBoolean("key.source.verify", true);
        bundle.putBoolean("key.need.voice", false);
        bundle.putString("qihoo_account_verify_mode", CaptchaVerifyPresenter.VerifyMode.COMPLETEEMAIL.name());
        view.showCaptchaView(bundle);
    }

    private void requestOauthLogin(Map<String, String> params) {
        //send request to login
        ApiRequest apiRequest = new ApiRequest(activity, ApiConfig.getInstance(), loginCallback);
        // Taken from the stored address even when skipping, so it is set whether or not the
        // request carries an email.
        boundEmail = email;
        //登录接口
        apiRequest.request("CommonAccount.oauthLoginNew", params, null, null,
                new CompleteEmailResponseFactory(this));
    }


    public void showSubmitLoading() {

        submitting = true;
        submitDialog = LoadingManager.getInstance().showLoading(activity, 9, submitListener);
    }

    public void hideSubmitLoading() {
        submitting = false;

        DialogUtils.closeDialog(activity, submitDialog);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for REQUEST_CODE_VERIFY clear the code field, and only while the view still
        // exists.
        if (requestCode == REQUEST_CODE_VERIFY) {
            if (view != null)
                view.clearEmail();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        country = CountryUtils.getDefaultCountry(activity);
        initView();
        mAccessToken = savedInstanceState.getString(KEY_ACCESS_TOKEN);
        openId = savedInstanceState.getString(OPEN_ID_KEY);
        platform = savedInstanceState.getString(PLATFORM_NAME_KEY);
        headIconSize = savedInstanceState.getString("user_head_icon_size");
        if (TextUtils.isEmpty(headIconSize)) {
            headIconSize = "s";
        }
        userInfoFields = savedInstanceState.getString("oauth_user_info_fields");
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = savedInstanceState.getString("user_info_fields");
        }
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
        }
        // Bundle.getString with a default gives "" when the key is missing, so email is never null
        // before checkEmail.
        email = savedInstanceState.getString("key.email", "");
        captchaUc = savedInstanceState.getString("key.sms.captcha_uc");
        captchaSc = savedInstanceState.getString("key.sms.captcha_sc");
        captchaCode = savedInstanceState.getString("key.sms.vt");
        // Runs last, after the captcha values are loaded, so the code field starts empty on every
        // create.
        view.clearEmail();
    }

    @Override
    public void onDestroy() {
        // Both dialogs are released before super.onDestroy.
        DialogUtils.releaseDialog(submitDialog);
        DialogUtils.releaseDialog(sendCodeDialog);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
