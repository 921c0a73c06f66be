/*
 * Drives the phone-binding page that completes a profile after a third-party OAuth sign-in. Here
 * the entered number is first checked with a PhoneCheckRequest rather than receiving an SMS
 * directly, and verification continues on separate views reached through navigateTo with Bundles
 * carrying the platform, token and openid. onCreate reads the arguments and lets a country code
 * stored in CountryCodeStore replace the default country. onResume binds the click listeners each
 * time the page resumes. loginWithOauth sends "CommonAccount.oauthLoginNew" with or without the
 * mobile number depending on skip_fill, and the requesting and fetchingUserInfo flags block repeat
 * taps until hideSmsLoading or stopFetchingUserInfo clears them.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.PhoneCheckRequest;
import com.qihoo360.accounts.api.request.SmsCodeRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.callback.PhoneCheckCallback;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.tools.store.CountryCodeStore;
import com.qihoo360.accounts.ui.base.presenter.CompletePhoneView;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class CompleteUserInfoPhonePresenter extends BaseLoginPresenter<CompletePhoneView> {

    /** 构建补全用户信息页面的参数 */
    public static Bundle buildArguments(String accessTokenString, String openIdString, boolean mustSetInfo,
            String platformName) {
        // Same keys and values as the input presenter's builder, and both onCreate methods read
        // these keys, so either page accepts the other's Bundle.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACCESS_TOKEN, accessTokenString);
        bundle.putString(OPEN_ID_KEY, openIdString);
        bundle.putString(PLATFORM_NAME_KEY, platformName);
        bundle.putBoolean(MUST_SET_INFO_KEY, mustSetInfo);
        return bundle;
    }

    private static final String KEY_ACCESS_TOKEN = "_quc_subpage_access_token";

    private static final String OPEN_ID_KEY = "_quc_subpage_open_id";

    private static final String PLATFORM_NAME_KEY = "_quc_subpage_platform_name";

    private static final String MUST_SET_INFO_KEY = "_quc_subpage_must_set_info";

    /** 要获取的头像尺寸 */
    private String headIconSize = "s";

    private String userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";

    /**
     * Created in onCreate; a non-empty stored value replaces the default country.
     */
    private CountryCodeStore countryCache;

    /**
     * Reset by requestCaptchaCode when the number changes; this class's login request does not
     * send it.
     */
    String verifyToken;

    private boolean supportOversea;

    Country country;

    /** 第三方带来的 Token */
    private String mAccessToken = "";

    /** 第三方带来的 openid */
    private String openId = "";

    /**
     * These empty-string defaults remain only if reading the arguments throws in onCreate; a
     * missing key still yields null from getString.
     */
    String platformName = "";

    String lastMobile;

    private String lastFullPhone;

    /** LoadingDialog 的监听器 */
    private final LoadingDialog.DialogCallback dialogListener = new PhoneDismissListener(this);

    /** 获取用户信息弹窗的监听器 */
    private final LoadingDialog.DialogCallback fetchDialogListener = new PhoneCancelListener(this);

    /** 网络请求是否正在进行 */
    boolean requesting;

    boolean fetchingUserInfo;

    /** 网络请求时显示弹窗 */
    private LoadingDialog fetchDialog;

    private LoadingDialog smsDialog;

    AccountVerifyHelper userInfoHelper;

    private String socializeSetUserInfo;

    /**
     * Created on the first requestSmsCode and reused for every later check.
     */
    private PhoneCheckRequest smsApi;

    /**
     * Receives the result of smsApi.check.
     */
    private final PhoneCheckCallback smsListener = new PhoneSendCallback(this);

    /**
     * Receives the result of the SMS request sent by requestCaptchaCode.
     */
    private final SmsCallback verifyListener = new PhoneSmsCallback(this);

    /**
     * One instance receives every oauthLoginNew result.
     */
    private final AccountApiCallback loginListener = new PhoneLoginCallback(this);

    /**
     * 进入短信验证
     */
    final void openSmsVerifyView(Country address, String mobile, String token) {
        // The verify token and the OAuth values go into a fresh Bundle; unlike the input
        // presenter, this page's own arguments are not merged in.
        Bundle mBundle = SmsVerifyPresenter.buildUserInfoArgs(SmsVerifyTag.COMPLETE_INFO, address, mobile, token,
                platformName, mAccessToken, openId);
        navigateTo("qihoo_account_sms_verify_view", mBundle);
    }

    final void hideSmsLoading() {
        requesting = false;
        DialogUtils.closeDialog(activity, smsDialog);
    }

    final void requestCaptchaCode() {
        KeyboardUtils.hideSoftInput(activity);
        // Unlike requestSmsCode, this path has no requesting check, no validation and no dialog;
        // the number is read straight from the view.
        SmsCodeRequest smsCodeRequestBuilder = new SmsCodeRequest.Builder(activity).config(ApiConfig.getDefault())
                .smsScene("12").smsType("0").callback(verifyListener).build();
        String fullPhone = country.getCountryCode() + view.getPhoneNumber();
        // Example: switching from "861380013800" to "861390013900" updates lastFullPhone and drops
        // verifyToken.
        if (TextUtils.isEmpty(lastFullPhone) || !fullPhone.equals(lastFullPhone)) {
            lastFullPhone = fullPhone;
            verifyToken = null;
        }
        // Sent without a token; the reset above only changes the field.
        smsCodeRequestBuilder.sendCode(lastFullPhone);
    }

    final void requestSmsCode() {
        KeyboardUtils.hideSoftInput(activity);
        if (null == view) {
            return;
        }
        // Ignores repeat taps while a request runs; hideSmsLoading resets the flag.
        if (requesting) {
            return;
        }
        String mobile = view.getPhoneNumber();
        String countryCode = view.getCountryCode();
        // Validation uses the view's country code with the pattern of the held country.
        if (!InputValidator.isPhoneNumberValid(activity, mobile, countryCode, country.getPattern())) {
            return;
        }
        requesting = true;

        // 显示请求对话框
        smsDialog = LoadingManager.getInstance().showLoading(
                activity, 5, dialogListener);

        // The check request is created once and kept for later taps.
        if (null == smsApi) {
            smsApi = new PhoneCheckRequest(activity, ApiConfig.getDefault(), smsListener);
        }
        // 发送短信验证码
        smsApi.check(countryCode, mobile);
    }

    /**
     * 跳转到验证码校验
     */
    final void openCaptchaVerifyView(Country address, String mobile) {
        // Carries the platform, token and openid so the captcha view receives the OAuth values.
        Bundle mBundle = CaptchaVerifyPresenter.createArgsWithUserInfo(
                SmsVerifyTag.COMPLETE_INFO, address, mobile, platformName, mAccessToken, openId);
        navigateTo("qihoo_account_sms_captcha_verify_view", mBundle);
    }

    final void loginWithOauth(String skipFill) {
        KeyboardUtils.hideSoftInput(activity);
        // Unlike the input presenter, there is no null-view check before the view is read below.
        if (fetchingUserInfo) {
            return;
        }
        Map<String, String> queryArgsMap = new HashMap<>();
        queryArgsMap.put("platform", platformName);
        queryArgsMap.put("skip_fill", skipFill);
        queryArgsMap.put("access_token", mAccessToken);
        queryArgsMap.put("openid", openId);
        queryArgsMap.put("head_type", headIconSize);
        queryArgsMap.put("fields", userInfoFields);
        // skipFill must not be null; "0" validates and attaches the number, and no "vt" parameter
        // is added here.
        if (skipFill.equals("0")) {
            String mobile = view.getPhoneNumber();
            if (!InputValidator.isPhoneNumberValid(activity, mobile, view.getCountryCode(), country.getPattern())) {
                return;
            }
            queryArgsMap.put("mobile", country.getCountryCode() + mobile);
        }

        // The flag and dialog are set only once validation has passed.
        startFetchingUserInfo();

        requestOauthLogin(queryArgsMap);

    }

    private void requestOauthLogin(Map<String, String> queryArgsMap) {
        ApiRequest apiRequest = new ApiRequest(activity,
                ApiConfig.getDefault(), loginListener);
        // Read for every request, even when skip_fill is not "0".
        lastMobile = view.getPhoneNumber();
        apiRequest.request("CommonAccount.oauthLoginNew", queryArgsMap, null, null,
                new PhoneOAuthFactory(this));
    }

    public void startFetchingUserInfo() {
        fetchingUserInfo = true;

        fetchDialog = LoadingManager.getInstance().showLoading(
                activity, 9, fetchDialogListener);
    }

    public void stopFetchingUserInfo() {
        fetchingUserInfo = false;

        DialogUtils.closeDialog(activity, fetchDialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the country picker, an OK result must carry the "data" extra since data is
        // not null-checked.
        if (requestCode == CountrySelectPresenter.REQUEST_CODE_COUNTRY && resultCode == Activity.RESULT_OK && supportOversea) {
            country = data.getParcelableExtra("data");
            view.setCountry(country.getCountryCode(), country
                    .getCountryName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        country = CountryUtils.getDefaultCountry(activity);

        // If any of these reads throws, the exception is ignored and the fields keep whatever
        // values they held at that point.
        try {
            mAccessToken = savedInstanceState.getString(KEY_ACCESS_TOKEN);
            openId = savedInstanceState.getString(OPEN_ID_KEY);
            platformName = savedInstanceState.getString(PLATFORM_NAME_KEY);
        } catch (Exception e) {
        }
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
        socializeSetUserInfo = savedInstanceState.getString("socialize_login_set_userinfo");
        // A socialize value of "2" hides the skip option; this page has no separate show-jump
        // flag.
        int jumpVisibility = "2".equals(socializeSetUserInfo) ? View.GONE : View.VISIBLE;

        // true for must-set hides the option; otherwise jumpVisibility applies.
        int skipInfoVisibility = savedInstanceState.getBoolean(MUST_SET_INFO_KEY, false) ? View.GONE
                : jumpVisibility;

        supportOversea = savedInstanceState.getBoolean("support_oversea_type", false);
        // Passed to view.setPhoneEnabled; it also gates country results in onActivityResult.
        view.setPhoneEnabled(supportOversea);

        countryCache = new CountryCodeStore(activity);
        // A stored code replaces the default country with one whose pattern allows optional
        // whitespace followed by 5 to 15 digits, and the view is updated to show it.
        if (!TextUtils.isEmpty(countryCache.getData())) {
            country = new Country("", countryCache.getData(), "\\s*[0-9]{5,15}", "");
            view.setCountry(country.getCountryCode(), country
                    .getCountryName());
        }

        // Applied last, after any stored country has been shown.
        view.setBindPhoneVisibility(skipInfoVisibility);
    }

    @Override
    public void onDestroy() {
        // Both dialogs are released before the base teardown runs.
        DialogUtils.releaseDialog(fetchDialog);
        DialogUtils.releaseDialog(smsDialog);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // New listener objects are bound on every resume, so each return to the page rebinds all
        // three controls.
        view.bindSendSmsClick(new PhoneVerifyListener(this));
        view.bindBindPhoneClick(new PhoneRequestCodeListener(this));
        view.bindPhoneCallback(new PhoneCountrySelectListener(this));
    }

}
