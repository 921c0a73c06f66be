/*
 * Drives the screen that finishes an account after a third-party authorization. onCreate reads the
 * token, open id, platform, country, captcha values, vt token and phone from its bundle, binds the
 * view callbacks and starts a phone-existence check. sendSmsCode sends an SMS or voice code for
 * the phone. submitUserInfo builds the form map and either sends a RegisterCheckRequest first or
 * goes straight to oauthLogin, which posts CommonAccount.oauthLoginNew. The flags checkingAccount,
 * sendingSms and loading make repeat calls return early while they are set. Each loading dialog is
 * kept in a field so it can be dismissed, and both are closed in onDestroy.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.api.CoreConstant;
import com.qihoo360.accounts.api.auth.RegisterCheckRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.base.utils.Md5Utils;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.tools.PwdValidator;

import java.util.HashMap;
import java.util.Map;

/**
 * 快速登录后补全用户信息的界面。
 * <p/>
 * 使用 {@link #newArguments} 获取 Bundle 数据。
 */
public class CompleteUserInfoPresenter extends
        BaseLoginPresenter<com.qihoo360.accounts.ui.base.view.CompleteMainView> {

    // 调用方设置的参数
    private static final String KEY_ACCESS_TOKEN = "_quc_subpage_access_token";
    private static final String KEY_OPEN_ID = "_quc_subpage_open_id";
    private static final String KEY_PLATFORM_NAME = "_quc_subpage_platform_name";
    private static final String KEY_MUST_SET_INFO = "_quc_subpage_must_set_info";

    /**
     * onActivityResult checks this code; a result under it empties the SMS code field in the view.
     */
    public static final int REQUEST_CODE_SMS_VERIFY = 14;

    private final int requestCode = 1037;

    private String mAccessToken;
    private String openId;
    String platformName;
    /**
     * These are the defaults for head_type and fields in the oauthLoginNew map. onCreate
     * overwrites both from the bundle and falls back to these same values when the bundle has
     * none.
     */
    private String headIconSize = "s";
    private String userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";

    /**
     * This is the phone without its country prefix. Every request sends country.getCountryCode() +
     * mPhone, so a country code C and a phone P go out as C followed directly by P.
     */
    String mPhone;
    Country country;
    String countryCode;
    /**
     * This is an optional token from the bundle. It is passed to the SMS request, and it is added
     * to the submit map as "vt" only when it is non-empty.
     */
    String vtCode;
    /**
     * It is set just before the existence request is sent, and while it is true checkAccountExist
     * returns at once.
     */
    boolean checkingAccount = false;
    /** Whether the number already has an account, as checkAccountExist found. */
    boolean mIsVerified;
    /** Set once the OAuth login has completed. */
    boolean mIsCompleted;

    /**
     * These are captcha values from the bundle, passed to SmsCodeRequest.send with captchaSc
     * before captchaUc. Either may be null.
     */
    private String captchaUc, captchaSc;

    // 是否需要校验并提交密码
    boolean passwordRequired = false;

    // 语音验证码是否可用
    boolean voiceCodeEnabled = false;
    // 是否请求语音验证码
    boolean needVoice = false;

    /**
     * It is true from the moment sendSmsCode starts a request until cancelSmsSend clears it; while
     * it is set, further sends return early.
     */
    boolean sendingSms;
    private com.qihoo360.accounts.ui.base.widget.LoadingDialog smsLoadingDialog;
    private final com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback smsLoadingListener = new PresenterDismissListener(
            this);

    boolean loading;
    private com.qihoo360.accounts.ui.base.widget.LoadingDialog submitDialog;
    private final com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback loadingListener = new PresenterCancelListener(
            this);

    AccountVerifyHelper pageState;

    /**
     * One callback instance serves every oauthLogin call.
     */
    private final com.qihoo360.accounts.api.auth.callback.AccountApiCallback oauthListener = new CompleteUserInfoApiCallback(
            this);

    /**
     * This callback instance is handed to each SmsCodeRequest that sendSmsCode builds.
     */
    private final com.qihoo360.accounts.api.auth.callback.SmsCallback loginListener = new PresenterSmsCallback(
            this);

    /**
     * 使用此方法获取 Bundle 数据。
     *
     * @param accessToken    第三方授权成功的 token
     * @param openId         第三方授权成功的 openid
     * @param mustSetInfo    是否补全用户信息是必须项
     * @param platformName   快捷授权的平台
     * @return Bundle
     */
    public static Bundle newArguments(String accessToken, String openId,
                                      boolean mustSetInfo, String platformName) {
        // The values go in under the private keys; onCreate reads the token, open id and platform
        // back by the same keys.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACCESS_TOKEN, accessToken);
        bundle.putString(KEY_OPEN_ID, openId);
        bundle.putString(KEY_PLATFORM_NAME, platformName);
        bundle.putBoolean(KEY_MUST_SET_INFO, mustSetInfo);
        return bundle;
    }

    /**
     * Clearing sendingSms lets the next sendSmsCode call go through; the SMS loading dialog is
     * then dismissed.
     */
    final void cancelSmsSend() {
        sendingSms = false;
        com.qihoo360.accounts.ui.base.util.DialogUtils.dismissDialog(activity, smsLoadingDialog);
    }

    /**
     * 检查手机
     */
    private void checkAccountExist() {
        // The method returns without a request if a check is already pending, the view is gone or
        // no country is set. It also returns when the phone fails the chosen country's pattern.
        if (checkingAccount || view == null || country == null)
            return;
        if (!com.qihoo360.accounts.ui.base.util.InputValidator
                .isValidPhone(activity, mPhone, country.getPattern())) {
            return;
        }
        // The flag is set before the request, so a second call made while the first is pending
        // returns early.
        checkingAccount = true;
        new com.qihoo360.accounts.api.auth.ApiRequest(activity,
                ApiConfig.getDefault(), new PresenterLoginCallback(this))
                .request("CommonAccount.checkAccountExist",
                new HashMap<String, String>() {
                    {
                        // The account is the country code joined with the phone, and type is fixed
                        // to "2". The response is asked for as a raw string.
                        put("account", country.getCountryCode() + mPhone);
                        put("type", "2");
                    }
                }, null, null, CoreConstant.ResponseDataType.RESPONSE_STRING);
    }

    /**
     * The dialog asks about switching to a voice code, and CompleteUserInfoDialogListener receives
     * the choice. The right-button text is passed before the left-button text.
     */
    final void showVoiceSmsDialog() {
        com.qihoo360.accounts.ui.base.utils.DialogHelper.getInstance().showDialog(activity,
                com.qihoo360.accounts.ui.base.res.ResourceUtils
                        .getString(activity,
                                R.string.qihoo_accounts_dialog_sms_voice_title),
                com.qihoo360.accounts.ui.base.res.ResourceUtils
                        .getString(activity,
                                R.string.qihoo_accounts_dialog_sms_voice_content),
                new CompleteUserInfoDialogListener(this),
                com.qihoo360.accounts.ui.base.res.ResourceUtils
                        .getString(activity,
                                R.string.qihoo_accounts_dialog_sms_voice_right),
                com.qihoo360.accounts.ui.base.res.ResourceUtils
                        .getString(activity,
                                R.string.qihoo_accounts_dialog_sms_voice_left));
    }

    /**
     * It uses the same dialog call as showVoiceSmsDialog, but with the voice texts and
     * CompleteUserInfoSkipDialogListener.
     */
    final void showVoiceDialog() {
        com.qihoo360.accounts.ui.base.utils.DialogHelper.getInstance().showDialog(activity,
                com.qihoo360.accounts.ui.base.res.ResourceUtils
                        .getString(activity,
                                R.string.qihoo_accounts_dialog_voice_title),
                com.qihoo360.accounts.ui.base.res.ResourceUtils
                        .getString(activity,
                                R.string.qihoo_accounts_dialog_voice_content),
                new CompleteUserInfoSkipDialogListener(this),
                com.qihoo360.accounts.ui.base.res.ResourceUtils
                        .getString(activity,
                                R.string.qihoo_accounts_dialog_voice_right),
                com.qihoo360.accounts.ui.base.res.ResourceUtils
                        .getString(activity,
                                R.string.qihoo_accounts_dialog_voice_left));
    }

    /**
     * 跳到输入验证码界面
     */
    final void gotoCaptchaVerify(Country country, String mPhone) {
        // It builds captcha-page arguments for the COMPLETE_INFO flow, marks them as a verify
        // source and passes on the current needVoice choice.
        Bundle bundle = CaptchaVerifyPresenter.createArgs(SmsVerifyTag.COMPLETE_INFO, country,
                mPhone);
        bundle.putBoolean("key.source.verify", true);
        bundle.putBoolean("key.need.voice", needVoice);
        view.showCaptchaView(bundle);
    }

    /**
     * Both listeners receive this presenter; onCreate calls this before reading the bundle.
     */
    private void initView() {
        view.bindCallback(new PresenterNextListener(this));
        view.bindLoginClick(new PresenterTabListener(this));
    }

    /**
     * 发送验证码到指定手机
     */
    final void sendSmsCode(boolean needVoice) {
        // The choice is stored before any guard, so it is kept even when the send is refused
        // below; gotoCaptchaVerify later reads it.
        this.needVoice = needVoice;
        com.qihoo360.accounts.ui.base.util.KeyboardUtils.hideSoftInput(activity);
        if (view == null)
            return;
        if (sendingSms)
            return;
        if (country == null)
            return;
        if (!com.qihoo360.accounts.ui.base.util.InputValidator.checkPhone(activity,
                mPhone, countryCode, country.getPattern())) {
            return;
        }
        // The guard is raised before the loading dialog appears and stays set until cancelSmsSend.
        sendingSms = true;
        smsLoadingDialog = LoadingManager.getInstance().showLoading(activity,
                4, smsLoadingListener);
        // A new request is built for each send, with fixed action and type codes and the shared
        // loginListener.
        com.qihoo360.accounts.api.request.SmsCodeRequest codeSender = new com.qihoo360.accounts.api.request.SmsCodeRequest.SmsCodeRequestBuilder(
                activity).setApiConfig(ApiConfig.getDefault())
                .setAction("12")
                .setType("0").setCallback(loginListener).build();
        codeSender.setNeedVoice(this.needVoice);
        // The target is the country code plus the phone, with the stored captcha pair and vt
        // token.
        codeSender.send(country.getCountryCode() + mPhone, captchaSc, captchaUc,
                vtCode);
    }

    /**
     * 提交用户信息
     *
     * @param skipFill "0"为补全；"1"为跳过
     */
    final void submitUserInfo(String skipFill) {
        com.qihoo360.accounts.ui.base.util.KeyboardUtils.hideSoftInput(activity);
        if (view == null)
            return;

        // While the submit dialog is up (loading is true) further submits are ignored;
        // hideSubmitLoading clears the flag.
        if (loading) {
            return;
        }
        if (country == null) {
            return;
        }

        // The base map is sent in both modes. With skipFill "1" no phone, code or password checks
        // run and nothing more is added. skipFill must be non-null, since equals is called on it.
        final Map<String, String> map = new HashMap<String, String>();
        map.put("platform", platformName);
        map.put("skip_fill", skipFill);
        map.put("access_token", mAccessToken);
        map.put("openid", openId);
        map.put("head_type", headIconSize);
        map.put("fields", userInfoFields);
        if (skipFill.equals("0")) {
            if (!com.qihoo360.accounts.ui.base.util.InputValidator.checkPhone(activity,
                    mPhone, countryCode, country.getPattern())) {
                return;
            }

            // The code is validated together with voiceCodeEnabled, which onCreate reads from the
            // bundle.
            String smscode = view.getSmsCode();
            if (!CaptchaUtils.checkCaptcha(activity, smscode, voiceCodeEnabled))
                return;

            String password = view.getPassword();
            // Password rules are enforced only when passwordRequired is set. Otherwise an empty
            // password just leaves the password key out of the map.
            if (passwordRequired) {
                if (!PwdValidator.checkPassword(activity, password))
                    return;
            }

            map.put("mobile", country.getCountryCode() + mPhone);
            if (!TextUtils.isEmpty(password)) {
                // The map carries the MD5 result from Md5Utils rather than the typed text.
                map.put("password", Md5Utils.getMD5code(password));
            }
            map.put("smscode", smscode);
            if (!TextUtils.isEmpty(vtCode)) {
                map.put("vt", vtCode);
            }
        }

        // The loading flag is raised before either branch, so repeat submits are ignored until
        // hideSubmitLoading runs.
        showSubmitLoading();
        // When a password is required in fill mode, RegisterCheckRequest checks the phone and the
        // password read again from the view, and PresenterCallback receives the prepared map. In
        // every other case the map goes straight to oauthLogin.
        if (passwordRequired && skipFill.equals("0")) {
            new RegisterCheckRequest(activity, ApiConfig.getDefault(),
                    new PresenterCallback(this, map)
            ).check(mPhone, view.getPassword());
        } else {
            oauthLogin(map);
        }
    }

    final void oauthLogin(Map<String, String> map) {
        // The map is posted together with a PresenterOAuthFactory built from this presenter, and
        // results go to oauthListener.
        new com.qihoo360.accounts.api.auth.ApiRequest(activity, ApiConfig.getDefault(), oauthListener)
                .requestWithFactory("CommonAccount.oauthLoginNew", map, null, null, new PresenterOAuthFactory(this));
    }

    /**
     * Pairs with hideSubmitLoading; both act on submitDialog and the loading flag.
     */
    public void showSubmitLoading() {
        loading = true;
        submitDialog = LoadingManager.getInstance().showLoading(activity, 9, loadingListener);
    }

    public void hideSubmitLoading() {
        // Clearing the flag lets submitUserInfo run again.
        loading = false;
        DialogUtils.dismissDialog(activity, submitDialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the SMS-verify request code triggers this; other codes just reach the base class.
        if (requestCode == REQUEST_CODE_SMS_VERIFY) {
            if (view != null) {
                view.clearSmsCode();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        // Every input comes from the bundle given here, and it must be non-null because each read
        // calls it directly.
        mAccessToken = savedInstanceState.getString(KEY_ACCESS_TOKEN);
        openId = savedInstanceState.getString(KEY_OPEN_ID);
        platformName = savedInstanceState.getString(KEY_PLATFORM_NAME);

        headIconSize = savedInstanceState
                .getString("user_head_icon_size");
        if (TextUtils.isEmpty(headIconSize)) {
            headIconSize = "s";
        }

        // The fields lookup tries oauth_user_info_fields, then user_info_fields, then the built-in
        // default. For example, a bundle with only user_info_fields set uses that value.
        userInfoFields = savedInstanceState
                .getString("oauth_user_info_fields");
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = savedInstanceState
                    .getString("user_info_fields");
        }
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
        }

        // A country parcelled in the bundle takes priority, otherwise CountryUtils supplies the
        // default. countryCode is taken from whichever country is chosen.
        if (savedInstanceState.getParcelable("key.sms.country") != null) {
            country = (Country) savedInstanceState.getParcelable("key.sms.country");
            countryCode = country.getCountryCode();
        } else {
            country = CountryUtils.getDefaultCountry(activity);
            countryCode = country.getCountryCode();
        }

        captchaUc = savedInstanceState.getString("key.sms.captcha_uc");
        captchaSc = savedInstanceState.getString("key.sms.captcha_sc");
        vtCode = savedInstanceState.getString("key.sms.vt");
        mPhone = savedInstanceState.getString("key.sms.mobile",
                "");

        // 是否开启语音验证码
        voiceCodeEnabled = savedInstanceState.getBoolean("qihoo_account_voice_code_enable", false);

        // The existence check runs last, because it needs the country and phone loaded above.
        view.clearSmsCode();

        checkAccountExist();
    }

    @Override
    public void onDestroy() {
        // Any submit or SMS loading dialog still open is closed before base teardown.
        DialogUtils.closeDialog(submitDialog);
        DialogUtils.closeDialog(smsLoadingDialog);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
