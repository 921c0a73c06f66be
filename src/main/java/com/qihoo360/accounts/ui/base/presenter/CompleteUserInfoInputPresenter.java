/*
 * Drives a page that completes a user's profile after a third-party OAuth sign-in, either by
 * binding a mobile number or by skipping that step. onCreate reads the token, openid, platform and
 * display options from the argument Bundle, picks a default country and binds the view's buttons
 * to listener objects built with this presenter. requestSmsCode sends an SMS code request carrying
 * the held verify token. loginWithOauth sends "CommonAccount.oauthLoginNew" with skip_fill and,
 * when that is "0", the full number and token. Two flags, requesting and fetchingUserInfo, block
 * repeat requests, and hideSmsLoading and stopFetchingUserInfo clear them while closing the
 * matching loading dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.request.SmsCodeRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.presenter.CompleteInputView;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields without a modifier, such as verifyToken, country, lastMobile, requesting and
 * fetchingUserInfo, are package-private, so other classes in this package can read and set them.
 */
public class CompleteUserInfoInputPresenter extends BaseLoginPresenter<CompleteInputView> {

    /** 构建补全用户信息页面的参数 */
    public static Bundle buildArguments(String accessTokenString, String openIdString, boolean mustSetInfo,
            String platformName) {
        // Stores the four values under the same private keys that onCreate reads back, so a page
        // started with this Bundle begins with its token, openid, platform and must-set flag.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACCESS_TOKEN, accessTokenString);
        bundle.putString(OPEN_ID_KEY, openIdString);
        bundle.putString(PLATFORM_NAME_KEY, platformName);
        bundle.putBoolean(MUST_SET_INFO_KEY, mustSetInfo);
        return bundle;
    }

    /**
     * These key strings are identical to the phone presenter's constants, so a Bundle from either
     * buildArguments carries the same entries.
     */
    private static final String KEY_ACCESS_TOKEN = "_quc_subpage_access_token";

    private static final String OPEN_ID_KEY = "_quc_subpage_open_id";

    private static final String PLATFORM_NAME_KEY = "_quc_subpage_platform_name";

    private static final String MUST_SET_INFO_KEY = "_quc_subpage_must_set_info";

    private final int requestCode = 1037;

    /** 要获取的头像尺寸 */
    private String headIconSize = "s";

    /**
     * Default field list, restored in onCreate when neither field-list key in the arguments holds
     * a value.
     */
    private String userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";

    /**
     * Sent with the next SMS request and as "vt" on login; requestSmsCode clears it when the full
     * phone number changes.
     */
    String verifyToken;

    /**
     * Set from the arguments in onCreate; while false, results from the country picker are
     * ignored.
     */
    private boolean supportOversea;

    /**
     * Starts as the device default and is replaced by a picker result; its code prefixes the
     * number and its pattern validates it.
     */
    Country country;

    String platformName;

    /** 第三方带来的 Token */
    private String mAccessToken;

    /** 第三方带来的 openid */
    private String openId;

    /**
     * Number read from the view just before each login request, whether or not skip_fill is "0".
     */
    String lastMobile;

    /**
     * Country code plus number of the last SMS request, compared on the next request to detect a
     * new number.
     */
    private String lastFullPhone;

    /** LoadingDialog 的监听器 */
    private final LoadingDialog.DialogCallback dialogListener = new InputDismissListener(this);

    /** 获取用户信息弹窗的监听器 */
    private final LoadingDialog.DialogCallback fetchDialogListener = new InputCancelListener(this);

    /** 网络请求是否正在进行 */
    boolean requesting;

    /**
     * True from startFetchingUserInfo until stopFetchingUserInfo; loginWithOauth returns early
     * while it is set.
     */
    boolean fetchingUserInfo;

    /** 网络请求时显示弹窗 */
    private LoadingDialog fetchDialog;

    /**
     * Opened by requestSmsCode, closed by hideSmsLoading and released in onDestroy.
     */
    private LoadingDialog smsDialog;

    AccountVerifyHelper userInfoHelper;

    private String socializeSetUserInfo;

    /**
     * One instance receives the result of every oauthLoginNew request.
     */
    private final AccountApiCallback loginListener = new InputLoginCallback(this);

    private final SmsCallback verifyListener = new InputSmsCallback(this);

    /**
     * 跳转到验证码填写页面
     */
    final void openSmsVerify(Country address, String mobile) {
        // When the page has arguments, the verify entries are merged into them, so the token,
        // openid and platform travel on to the next view; same-named keys are overwritten by the
        // new values.
        Bundle mBundle = CaptchaVerifyPresenter.createArgs(SmsVerifyTag.COMPLETE_INFO, address, mobile);
        mBundle.putBoolean("key.need.voice", false);
        mBundle.putString("qihoo_account_verify_mode",
                CaptchaVerifyPresenter.VerifyMode.COMPLETESMS.name());
        if (null != arguments) {
            arguments.putAll(mBundle);
            view.onPreShow(arguments);
        } else {
            view.onPreShow(mBundle);
        }
    }

    final void openCaptchaVerify(Country country, String mobile) {
        // Same merge as openSmsVerify, without the voice and mode entries, and shown through
        // showCaptchaView instead.
        Bundle mBundle = CaptchaVerifyPresenter.createArgs(SmsVerifyTag.COMPLETE_INFO, country, mobile);
        if (null != arguments) {
            arguments.putAll(mBundle);
            view.showCaptchaView(arguments);
        } else {
            view.showCaptchaView(mBundle);
        }
    }

    final void hideSmsLoading() {
        // Clearing the flag lets requestSmsCode accept the next tap; if this is not called when an
        // SMS request ends, later requests are dropped.
        requesting = false;
        DialogUtils.closeDialog(activity, smsDialog);
    }

    final void requestSmsCode() {
        // The keyboard is hidden before the null-view check, so this happens even when the method
        // returns early.
        KeyboardUtils.hideSoftInput(activity);
        if (null == view) {
            return;
        }
        // Drops repeat taps while a request is in flight; hideSmsLoading resets the flag.
        if (requesting) {
            return;
        }
        String mobile = view.getPhoneNumber();
        // An invalid number returns here before the flag is set and before any dialog opens.
        if (!InputValidator.isPhoneNumberValid(activity, mobile, view.getCountryCode(), country.getPattern())) {
            return;
        }
        requesting = true;

        // 显示请求对话框
        smsDialog = LoadingManager.getInstance().showLoading(
                activity, 4, dialogListener);

        // A new request object is built on every call; the scene and type values are fixed
        // strings.
        SmsCodeRequest smsCodeRequestBuilder = new SmsCodeRequest.Builder(activity).config(ApiConfig.getDefault())
                .smsScene("12").smsType("0").callback(verifyListener).build();
        String fullPhone = country.getCountryCode() + mobile;
        // Example: with code "86" and mobile "1380013800", fullPhone is "861380013800"; if the
        // previous request used another number, verifyToken is dropped so it does not go out with
        // a different number.
        if (TextUtils.isEmpty(lastFullPhone) || !fullPhone.equals(lastFullPhone)) {
            lastFullPhone = fullPhone;
            verifyToken = null;
        }

        smsCodeRequestBuilder.sendCodeWithToken(lastFullPhone, verifyToken);
    }

    private void initView() {
        // The listeners are bound once here, from onCreate, each holding a reference to this
        // presenter.
        view.bindBindPhoneClick(new InputRequestCodeListener(this));
        view.bindLoginClick(new InputVerifyListener(this));
        view.bindPhoneCallback(new InputCountrySelectListener(this));
    }

    final void loginWithOauth(String skipFill) {
        KeyboardUtils.hideSoftInput(activity);
        if (null == view) {
            return;
        }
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
        // skipFill must not be null, since equals is called on it; "0" validates and attaches the
        // entered number, while any other value sends only the OAuth fields.
        if (skipFill.equals("0")) {
            String mobile = view.getPhoneNumber();
            if (!InputValidator.isPhoneNumberValid(activity, mobile, view.getCountryCode(), country.getPattern())) {
                return;
            }
            // Built the same way as fullPhone in requestSmsCode: country code followed by the
            // entered number.
            queryArgsMap.put("mobile", country.getCountryCode() + mobile);

            // "vt" is added only when a non-empty token is held.
            if (!TextUtils.isEmpty(verifyToken)) {
                queryArgsMap.put("vt", verifyToken);
            }
        }

        // The flag and dialog are set only after validation passes, so a rejected number leaves
        // fetchingUserInfo false.
        startFetchingUserInfo();

        requestOauthLogin(queryArgsMap);

    }

    private void requestOauthLogin(Map<String, String> queryArgsMap) {
        ApiRequest apiRequest = new ApiRequest(activity,
                ApiConfig.getDefault(), loginListener);
        lastMobile = view.getPhoneNumber();
        // The login result goes to loginListener; the factory built with this presenter is passed
        // along with the request.
        apiRequest.request("CommonAccount.oauthLoginNew", queryArgsMap, null, null,
                new InputOAuthFactory(this));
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
        // The country picker result is ignored unless overseas numbers are supported; data is
        // read without a null check, so an OK result must carry the "data" extra.
        if (requestCode == CountrySelectPresenter.REQUEST_CODE_COUNTRY && resultCode == Activity.RESULT_OK && supportOversea) {
            country = data.getParcelableExtra("data");
            view.setCountry(country.getCountryCode(), country
                    .getCountryName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Bundle passed in is read as the page's arguments: the keys written by buildArguments
        // plus other option keys.
        super.onCreate(savedInstanceState);

        // The default country is set before initView and before any argument is read.
        country = CountryUtils.getDefaultCountry(activity);

        initView();

        mAccessToken = savedInstanceState.getString(KEY_ACCESS_TOKEN);
        openId = savedInstanceState.getString(OPEN_ID_KEY);
        platformName = savedInstanceState.getString(PLATFORM_NAME_KEY);
        headIconSize = savedInstanceState.getString("user_head_icon_size");
        if (TextUtils.isEmpty(headIconSize)) {
            headIconSize = "s";
        }
        // Lookup order is "oauth_user_info_fields", then "user_info_fields", then the built-in
        // list; for example, an empty first key and "qid,nickname" in the second gives
        // "qid,nickname".
        userInfoFields = savedInstanceState.getString("oauth_user_info_fields");
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = savedInstanceState.getString("user_info_fields");
        }
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
        }
        socializeSetUserInfo = savedInstanceState.getString("socialize_login_set_userinfo");
        // A socialize value of "2" hides the skip option; any other value, including a missing
        // key, shows it unless the show-jump flag below is false.
        int jumpVisibility = "2".equals(socializeSetUserInfo) ? View.GONE : View.VISIBLE;

        int isShowJump = savedInstanceState.getBoolean(CompleteUserInfoEnterPresenter.KEY_IS_SHOW_JUMP, true)
                ? View.VISIBLE : View.GONE;
        if (isShowJump == View.GONE) {
            jumpVisibility = View.GONE;
        }
        // The must-set flag overrides both: true hides the option, false keeps jumpVisibility.
        // Example: must-set false, socialize "1", show-jump false gives GONE.
        int skipInfoVisibility = savedInstanceState
                .getBoolean(MUST_SET_INFO_KEY, false) ? View.GONE
                : jumpVisibility;
        view.setBindPhoneVisibility(skipInfoVisibility);

        // Passed to view.setPhoneEnabled; it also gates country results in onActivityResult.
        supportOversea = savedInstanceState.getBoolean("support_oversea_type", false);
        view.setPhoneEnabled(supportOversea);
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
    }

}
