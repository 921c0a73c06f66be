/*
 * Drives a screen where the user, after a third-party OAuth sign-in, types an email address. From
 * there it can ask the server to email a verification code, or send the OAuth login with or
 * without that address. onCreate must run first, because it loads the token, open id, platform and
 * field list that every request uses. The sendingCode and submitting flags, each paired with a
 * loading dialog, stop duplicate requests while one is in flight. Result handling goes to listener
 * objects built with this presenter, which reach the package-private fields.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.d.CompleteEmailPresenterView;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class CompleteUserInfoEmailInputPresenter extends BaseLoginPresenter<CompleteEmailPresenterView> {
    private static final String KEY_ACCESS_TOKEN = "_quc_subpage_access_token";
    private static final String OPEN_ID_KEY = "_quc_subpage_open_id";
    private static final String PLATFORM_NAME_KEY = "_quc_subpage_platform_name";
    private static final String MUST_SET_INFO_KEY = "_quc_subpage_must_set_info";
    /**
     * Sent as the last argument of verifyEmailCode whenever it is non-null, and dropped whenever
     * the code is sent to a different address.
     */
    String captchaCode;
    private LoadingDialog sendCodeDialog;
    private LoadingDialog submitDialog;
    /**
     * True from the moment a send starts until cancelSendEmailCode clears it; while true,
     * sendEmailCode does nothing.
     */
    boolean sendingCode;
    /**
     * True between showSubmitLoading and hideSubmitLoading; while true, submitUserInfo returns
     * without sending.
     */
    boolean submitting;
    AccountVerifyHelper loginHelper;
    private String socializeSetUserInfo;
    private String mAccessToken;
    private String openId;
    String platform;
    private String headIconSize = "s";
    private String userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
    /**
     * Starts empty, so the first send always counts as a new address and resets captchaCode.
     */
    private String lastSentEmail = "";
    /**
     * Holds the input text as it was when the login request went out, including on the skip path
     * where no email is sent.
     */
    String boundEmail;
    private Country country;
    String email = "";
    private final int requestId = 1037;
    private final AccountApiCallback loginCallback = new CompleteEmailInputLoginListener(this);
    private final LoadingDialog.DialogCallback sendCodeListener = new CompleteEmailInputDismissListener(this);
    private final LoadingDialog.DialogCallback submitListener = new CompleteEmailInputRetryListener(this);
    private final EmailCodeRequest.EmailCallback sendCodeCallback = new CompleteEmailInputSmsListener(this);

    /**
     * The keys must match the ones onCreate reads. When showSkip is true it is stored under
     * MUST_SET_INFO_KEY, and onCreate then hides the skip entry.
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
     * Clears the guard flag so the next tap can start a new send, then closes the send dialog.
     */
    final void cancelSendEmailCode() {
        sendingCode = false;
        DialogUtils.closeDialog(activity, sendCodeDialog);
    }

    /**
     * The keyboard is hidden before the guards, so it closes even when the call returns early.
     */
    final void sendEmailCode() {
        KeyboardUtils.hideSoftInput(activity);
        if (view == null) {
            return;
        }
        if (sendingCode) {
            return;
        }
        // The typed address is saved into the field so the send callbacks can read it.
        email = view.getEmailInput();
        if (!InputValidator.checkEmail(activity, email)) {
            return;
        }
        // Set before the dialog and the request, so a second tap returns at the guard until
        // cancelSendEmailCode runs.
        sendingCode = true;
        //show dialog
        sendCodeDialog = LoadingManager.getInstance().showLoading(activity, 4, sendCodeListener);
        EmailCodeRequest emailCodeRequest = new EmailCodeRequest.EmailCodeRequestBuilder(activity)
                .setAccountConfig(ApiConfig.getInstance())
                .setApiAction("CommonAccount.sendCodeByEmail")
                .setCondition("0")
                .setCallback(sendCodeCallback)
                .build();

        if (!email.equalsIgnoreCase(lastSentEmail)) {
            lastSentEmail = email;
            captchaCode = null;
        }

        if (captchaCode != null) {
            emailCodeRequest.verifyEmailCode(email, null, null, null,
                    null, captchaCode);
        } else {
            emailCodeRequest.verifyEmailCode(email, null, null, null,
                    null, null);
        }
    }

    /**
     * Uses view without a null check, so it relies on onCreate calling it while the view exists.
     */
    private void initView() {
        view.setBindPhoneJumpListener(new CompleteEmailInputSkipListener(this));
        view.setSubmitListener(new CompleteEmailInputSubmitListener(this));
    }

    /**
     * isRegister must be non-null. Only "0" makes the typed email required and adds it to the
     * request; any other value sends the login without an email.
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
            final String email = view.getEmailInput();
            // A bad address returns before showSubmitLoading, so submitting stays false and the
            // user can try again.
            if (!InputValidator.checkEmail(activity, email)) {
                return;
            }
            params.put("email", email);

        }
        // Sets the guard and shows the dialog before the request starts, so the submitting check
        // covers the whole call.
        showSubmitLoading();
        requestOauthLogin(params);

    }

    /**
     * When arguments exist, the email-verify extras are merged into them so the token and other
     * values travel to the next page. putAll overwrites any keys that are already there. Voice
     * codes are turned off and the mode is set to COMPLETEEMAIL.
     */
    final void showEmailVerifyPage(String email) {
        Bundle bundle = CaptchaVerifyPresenter.createEmailArgs(SmsVerifyTag.COMPLETE_INFO, email);
        bundle.putBoolean("key.need.voice", false);
        bundle.putString("qihoo_account_verify_mode", CaptchaVerifyPresenter.VerifyMode.COMPLETEEMAIL.name());

        if (arguments != null) {
            arguments.putAll(bundle);
            view.prepareArgs(arguments);
        } else {
            view.prepareArgs(bundle);
        }

    }

    /**
     * Merges the same way as showEmailVerifyPage, but adds no voice or mode extras and hands the
     * bundle to prepareCaptchaArgs.
     */
    final void showSmsVerifyPage(String email) {

        Bundle bundle = CaptchaVerifyPresenter.createEmailArgs(SmsVerifyTag.COMPLETE_INFO,
                email);

        if (arguments != null) {
            arguments.putAll(bundle);
            view.prepareCaptchaArgs(arguments);
        } else {
            view.prepareCaptchaArgs(bundle);
        }

    }

    private void requestOauthLogin(Map<String, String> params) {
        //send request to login
        ApiRequest apiRequest = new ApiRequest(activity, ApiConfig.getInstance(), loginCallback);
        // Read at request time, not from the params, so it reflects the input even when skip_fill
        // is not "0".
        boundEmail = view.getEmailInput();
        //登录接口
        apiRequest.request("CommonAccount.oauthLoginNew", params, null, null,
                new CompleteEmailInputResponseFactory(this));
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
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        country = CountryUtils.getDefaultCountry(activity);
        initView();
        // savedInstanceState is used without a null check, so onCreate needs a non-null bundle.
        mAccessToken = savedInstanceState.getString(KEY_ACCESS_TOKEN);
        openId = savedInstanceState.getString(OPEN_ID_KEY);
        platform = savedInstanceState.getString(PLATFORM_NAME_KEY);
        headIconSize = savedInstanceState.getString("user_head_icon_size");
        if (TextUtils.isEmpty(headIconSize)) {
            headIconSize = "s";
        }
        // Fallback order is oauth_user_info_fields, then user_info_fields, then the built-in
        // default list.
        userInfoFields = savedInstanceState.getString("oauth_user_info_fields");
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = savedInstanceState.getString("user_info_fields");
        }
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
        }
        socializeSetUserInfo = savedInstanceState.getString("socialize_login_set_userinfo");
        // socialize value "2", or KEY_IS_SHOW_JUMP set to false (a missing key counts as true),
        // hides skip. A true MUST_SET_INFO_KEY hides it in every case; otherwise it stays VISIBLE.
        int skipVisibility = View.VISIBLE;
        if ("2".equals(socializeSetUserInfo)
                || !savedInstanceState.getBoolean(CompleteUserInfoEnterPresenter.KEY_IS_SHOW_JUMP, true)) {
            skipVisibility = View.GONE;
        }
        int visibility = savedInstanceState.getBoolean(MUST_SET_INFO_KEY, false) ? View.GONE : skipVisibility;
        view.setBindPhoneJumpVisibility(visibility);

    }

    @Override
    public void onDestroy() {
        // Both dialogs are released before super.onDestroy, whichever ones were shown.
        DialogUtils.releaseDialog(submitDialog);
        DialogUtils.releaseDialog(sendCodeDialog);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
