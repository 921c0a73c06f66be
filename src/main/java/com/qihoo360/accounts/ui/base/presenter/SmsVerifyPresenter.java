/*
 * Runs the SMS verification page. onCreate reads the mobile number, country, verify token, captcha
 * values and oauth credentials from the argument Bundle that the static build*Args methods
 * produce. Three server calls then use these fields: sendLoginRequest sends an SMS or voice code,
 * submitSmsLogin checks the entered code to log in, and loginWithOauth performs an oauth login
 * that can also bind the mobile number. Each request result goes to a listener object built with a
 * reference to this presenter, and flags such as smsRequested, isLoading and captchaRequested stop
 * duplicate submissions. onVerifyPass stores the last mobile number, platform and country code,
 * then passes the result to the app's listener or to the activity.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.request.SmsCodeRequest;
import com.qihoo360.accounts.api.request.VerifySmsRequest;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.request.callback.SmsLoginCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.CountdownTask;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.utils.DialogHelper;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.util.store.ActivityDataProvider;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;
import com.qihoo360.accounts.ui.base.tools.store.CountryCodeStore;
import com.qihoo360.accounts.ui.base.util.store.LoginData;
import com.qihoo360.accounts.ui.base.contract.SmsVerifyContract;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通过短信验证 <br>
 */
public class SmsVerifyPresenter extends BasePresenter<SmsVerifyContract> implements AccountVerifyHelper.VerifyCallback {
    private static final String TAG = "SmsPhonePresenter";

    /**
     * Argument keys for oauth-completion values. Only buildUserInfoArgs and buildFullArgs write
     * all three; buildArgs and buildCaptchaArgs write only the platform key, set to "SMS", and
     * only for the LOGIN tag.
     */
    private static final String platformNameKey = "key.complete.user_info.platform_name";
    private static final String accessTokenKey = "key.complete.user_info.access_token";
    private static final String openIdKey = "key.complete.user_info.open_id";

    /**
     * Public keys shared by the build*Args methods and onCreate; a value stored under them by any
     * builder is read back into the matching field.
     */
    public static final String vtKey = "key.sms.vt";
    public static final String captchaUcKey = "key.sms.captcha_uc";
    public static final String captchaScKey = "key.sms.captcha_sc";

    private static final String fromTagKey = "key.from_tag";
    public static final String countryKey = "key.sms.country";
    public static final String mobileKey = "key.sms.mobile";

    /**
     * Set only in showCaptcha, just before the oauth request; while it is true, loginWithOauth
     * returns early. Nothing in this class clears it.
     */
    boolean captchaRequested;
    AccountVerifyHelper activityResultHandler;
    /**
     * Records the mobile number that was current when the last oauth request was sent.
     */
    String lastMobile;
    private Bundle arguments;
    boolean voiceCode = false;
    /**
     * Set just before the send in sendLoginRequest and never cleared in this class, so later sends
     * are ignored while it stays true.
     */
    boolean smsRequested = false;// 标示用户请求了一次短信请求
    /**
     * When non-empty, sendLoginRequest sends with this token instead of the captcha values, and
     * loginWithOauth adds it as "vt".
     */
    String verifyToken = null;

    /* 是否显示过loading过 */
    boolean isLoading = false;

    private LoadingDialog loadingDialog;
    /**
     * Holds whichever dialog was assigned last: the type-9 dialog from showCaptcha or the type-1
     * loading dialog from showLoading. dismissCaptchaDialog closes that one.
     */
    private LoadingDialog captchaDialog = null;
    /**
     * Registration handle returned by AccountCleaner.register; initTip unregisters it before it
     * stores a new one.
     */
    private CountdownTask tipDialog;
    /**
     * Default phone pattern of 5 to 15 digits after optional whitespace, so "12345678" passes.
     * onCreate replaces it with the country's pattern when argument parsing reaches that step.
     */
    private String phonePattern = "\\s*[0-9]{5,15}";
    /**
     * onCreate overwrites this with whatever is stored under fromTagKey, which is null when the
     * key is absent.
     */
    SmsVerifyTag fromTag = SmsVerifyTag.LOGIN; // default

    String mobile = "";
    private String captchaUc = "";
    private String captchaSc = "";
    String platformName = "";
    private String mAccessToken = "";
    private String openId = "";
    private String headIconSize;
    private String loginSecType;
    private String userInfoFields;

    private IAccountListener accountListener;
    private SmsCodeRequest loginRequest;
    private ActivityDataProvider statTracker;
    private Country country;
    /**
     * Prefixed to the mobile number with no separator to form the full number sent to the server.
     * It stays "" if argument parsing fails before the country is read.
     */
    String countryCode = "";
    boolean voiceCodeEnable = false;

    /* 登陆验证错误的处理 */
    final void onLoginError(final int from, final int what, final String msg, final JSONObject extraData) {
        if (null != accountListener) {
            // 先交给应用层处理错误
            if (accountListener.handleLoginError(from, what, msg)) {
                return;
            }
        }
        ToastManager.getInstance().showToast(activity, ErrorMessages.getErrorMessage(activity, from, what, msg));
    }

    /* 登陆流程结束 */
    @Override
    public void onVerifyPass(final LoginResult result) {
        // 保存上次成功的手机号
        if (statTracker != null) {
            // statTracker is created in onCreate; the null check covers a call that arrives before
            // that.
            statTracker.save(new LoginData(mobile, country));
        }
        // 保存成功登录的oauth platform
        new ActivityDataReader(activity).save(platformName);
        // 保存最后一次使用过的国家码
        if (!TextUtils.isEmpty(countryCode)) {
            new CountryCodeStore(activity).save(countryCode);
        }

        /* 验证成功后隐藏验证框 */
        dismissCaptchaDialog();

        if (null != accountListener) {
            // 先交给应用层处理登陆结果
            if (accountListener.handleLoginSuccess(activity, result)) {
                return;
            }
        }

        // 继续后面的流程
        activity.onLoginSuccess(result);
    }

    /* 登陆过程返回的取消 */
    @Override
    public void onVerifyCancel(LoginResult loginResult) {
    }

    /* 登陆过程返回的错误 */
    @Override
    public void onVerifyError(int from, int what, String msg, JSONObject extraData) {
        onLoginError(from, what, msg, extraData);
    }

    public void showCaptcha() {
        // Set before the dialog is shown so that a second loginWithOauth is rejected while the
        // first request is still running.
        captchaRequested = true;
        // 显示验证框
        captchaDialog = LoadingManager.getInstance().showLoadingDialog(activity, 9, captchaDialogListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once an AccountVerifyHelper has been assigned; before that they go
        // only to the base class.
        if (activityResultHandler != null) {
            // The helper receives results only after it has been assigned; until then only the
            // base class sees them.
            activityResultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 初始化界面所需要的数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountStats.getInstance().onPageStart("sms_captcha_page");
        // The parameter is the argument Bundle built by the build*Args methods, kept here for
        // later reads.
        arguments = savedInstanceState;

        try {
            // A missing entry gives null, and a value of another type throws a ClassCastException
            // that the catch turns into null.
            accountListener = (IAccountListener) savedInstanceState.getSerializable("qihoo_account_callback_listener");
        } catch (Exception e) {
            // do nothing
            accountListener = null;
        }

        // One try covers every read, so an exception at any step leaves the later fields at their
        // defaults, for example phonePattern keeps the 5-to-15-digit default.
        try {
            fromTag = (SmsVerifyTag) arguments.getSerializable(fromTagKey);
            mobile = arguments.getString(mobileKey);
            captchaUc = arguments.getString(captchaUcKey, "");
            captchaSc = arguments.getString(captchaScKey, "");
            verifyToken = arguments.getString(vtKey);

            platformName = arguments.getString(platformNameKey);
            mAccessToken = arguments.getString(accessTokenKey);
            openId = arguments.getString(openIdKey);

            country = arguments.getParcelable(countryKey);
            // A missing country falls back to the default, so countryCode and phonePattern always
            // come from some Country unless an exception occurs.
            if (country == null) {
                country = CountryUtils.getDefaultCountry(activity);
            }
            countryCode = country.getCountryCode();
            phonePattern = country.getPattern();
        } catch (Exception e) {
            // do nothing
        }

        // None of the builders here write these keys. TextUtils.isEmpty treats null and "" the
        // same, so either one falls back to "s", "bool" or the default field list.
        voiceCodeEnable = savedInstanceState.getBoolean("qihoo_account_voice_code_enable", false);
        headIconSize = savedInstanceState.getString("user_head_icon_size");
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

        statTracker = new ActivityDataProvider(activity);
        // Must follow the field reads above, because initTip also calls view.initView.
        initTip();
    }

    /**
     * 重新注册输入监听并初始化界面
     */
    final void initTip() {
        // Removing the earlier registration first means a repeated initTip replaces the input
        // listener instead of adding a second one.
        AccountCleaner.unregister(activity, tipDialog);
        tipDialog = AccountCleaner.register(activity, new SmsVerifyInputListener(this));
        view.initView();
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        /* 消除dialog的泄漏 */
        DialogUtils.destroyDialog(loadingDialog);
        // Both dialog references are destroyed and the input listener is unregistered before the
        // base class tears down.
        DialogUtils.destroyDialog(captchaDialog);
        AccountCleaner.unregister(activity, tipDialog);
        AccountCleaner.release();
        super.onDestroy();
        AccountStats.getInstance().onPageEnd("sms_captcha_page");
    }

    /**
     * 界面显示
     */
    @Override
    public void onResume() {
        super.onResume();
        // New listeners are installed on every resume.
        view.setRefreshListener(new SmsVerifyRefreshListener(this));
        view.setBackAction(new SmsVerifyBackAction(this));
    }

    @Override
    public void showLoading() {
        // Setting isLoading makes submitSmsLogin ignore repeated taps. The dialog is stored in
        // captchaDialog, so hideLoading's dismissCaptchaDialog closes it.
        isLoading = true;
        captchaDialog = LoadingManager.getInstance().showLoadingDialog(activity, 1, showLoadingListener);
    }

    @Override
    public void hideLoading() {
        isLoading = false;
        dismissCaptchaDialog();
    }

    /**
     * Only the LOGIN tag gets platform "SMS"; for other tags onCreate reads a null platformName.
     */
    public static Bundle buildArgs(final SmsVerifyTag fromTag, final Country country, final String mobile, final String vt) {
        Bundle args = new Bundle();
        args.putSerializable(fromTagKey, fromTag);
        args.putParcelable(countryKey, country);
        args.putString(mobileKey, mobile);
        args.putString(vtKey, vt);
        if (SmsVerifyTag.LOGIN == fromTag) {
            args.putString(platformNameKey, "SMS"); // 只有登录产品线需要该参数
        }

        return args;
    }

    /**
     * Same as buildArgs plus the captcha values, which sendLoginRequest uses when the token is
     * empty and submitSmsLogin always sends.
     */
    public static Bundle buildCaptchaArgs(final SmsVerifyTag fromTag, final Country country, final String mobile, final String vt,
                                          String captchaUc, String captchaSc) {
        Bundle args = new Bundle();
        args.putSerializable(fromTagKey, fromTag);
        args.putParcelable(countryKey, country);
        args.putString(mobileKey, mobile);
        args.putString(vtKey, vt);
        args.putString(captchaUcKey, captchaUc);
        args.putString(captchaScKey, captchaSc);
        if (SmsVerifyTag.LOGIN == fromTag) {
            args.putString(platformNameKey, "SMS"); // 只有登录产品线需要该参数
        }

        return args;
    }

    /**
     * The platform name comes from the caller, even for LOGIN, and the oauth token and open id are
     * added for loginWithOauth.
     */
    public static Bundle buildUserInfoArgs(final SmsVerifyTag fromTag, final Country country, final String mobile, final String vt,
                                           String platformName, String accessToken, String openId) {
        Bundle args = new Bundle();
        args.putSerializable(fromTagKey, fromTag);
        args.putParcelable(countryKey, country);
        args.putString(mobileKey, mobile);
        args.putString(vtKey, vt);

        args.putString(platformNameKey, platformName);
        args.putString(accessTokenKey, accessToken);
        args.putString(openIdKey, openId);

        return args;
    }

    /**
     * Writes every key onCreate reads from the builders, with the platform taken from the caller
     * rather than forced to "SMS".
     */
    public static Bundle buildFullArgs(final SmsVerifyTag fromTag, final Country country, final String mobile, final String vt,
                                       String captchaUc, String captchaSc, String platformName, String accessToken, String openId) {
        Bundle args = new Bundle();
        args.putSerializable(fromTagKey, fromTag);
        args.putParcelable(countryKey, country);
        args.putString(mobileKey, mobile);
        args.putString(vtKey, vt);

        args.putString(captchaUcKey, captchaUc);
        args.putString(captchaScKey, captchaSc);
        args.putString(platformNameKey, platformName);
        args.putString(accessTokenKey, accessToken);
        args.putString(openIdKey, openId);

        return args;
    }

    /**
     * These keys are separate from the ones onCreate reads.
     */
    public static Bundle buildAutoLoginArgs(final String account, final Country country) {
        final Bundle args = new Bundle();
        args.putString("_quc_subpage_auto_login_account", account);
        args.putParcelable("_quc_subpage_auto_login_country", country);
        args.putBoolean("_quc_subpage_auto_login", true);
        return args;
    }

    /* 加载动画dialog的回调 */
    private final LoadingDialog.DialogCallback loadingDialogListener = new SmsVerifyDismissListener(this);

    /* 发送短信请求的回调 */
    private final SmsCallback loginCallback = new SmsVerifySendCallback(this);

    /**
     * Loading显示回调
     */
    private final LoadingDialog.DialogCallback showLoadingListener = new SmsVerifyDismissFlagListener(this);

    /**
     * 验证框回调
     */
    private final LoadingDialog.DialogCallback captchaDialogListener = new SmsVerifyDismissResetListener(this);

    final void dismissCaptchaDialog() {
        // Closes whichever dialog was last stored in captchaDialog, whether the loading dialog or
        // the captcha dialog.
        DialogUtils.dismissDialog(activity, captchaDialog);
    }

    final void showSmsVoiceDialog() {
        // The right-button label is passed before the left one; SmsVerifyExitDialogListener
        // receives the choice.
        DialogHelper.getInstance().showConfirmDialog(
                activity,
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_title),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_content),

                new SmsVerifyExitDialogListener(this),

                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_right),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_left));
    }

    final void showVoiceDialog() {
        // Same layout as the SMS-voice dialog, with SmsVerifyBackDialogListener handling the
        // choice.
        DialogHelper.getInstance().showConfirmDialog(
                activity,
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_title),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_content),

                new SmsVerifyBackDialogListener(this),

                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_right),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_left));
    }

    final void dismissLoadingDialog() {
        // Closes the type-5 dialog shown by sendLoginRequest.
        DialogUtils.dismissDialog(activity, loadingDialog);
    }

    final void submitSmsLogin() {
        // 输入法收起
        KeyboardUtils.hideSoftInput(activity);

        if (view == null) {
            return;
        }

        // 标示正在向服务器请求数据时，不要接受新的请求
        if (isLoading) {
            return;
        }

        /* 检测手机号码正确性 */
        if (!InputValidator.checkMobile(activity, mobile, countryCode, phonePattern)) {
            return;
        }
        final String smsCode = view.getInputCode();
        /* 检测验证码正确性 */
        if (!CaptchaUtils.checkSmsCode(activity, smsCode, voiceCodeEnable)) {
            return;
        }
        // Loading is shown before the request is built so that isLoading already blocks a second
        // tap while this one is in flight.
        showLoading();
        // The full number is countryCode followed by mobile, and the captcha values are passed as
        // sc then uc, the same order sendWithCaptcha uses.
        new VerifySmsRequest(activity, ApiConfig.getInstance(), verifyCallback)
                .request(countryCode + mobile, smsCode, captchaSc, captchaUc, headIconSize, loginSecType, userInfoFields);
    }

    /* 短信登录请求的回调 */
    private final SmsLoginCallback verifyCallback = new SmsVerifyLoginListener(this);

    /**
     * 发送短信请求
     */
    final void sendLoginRequest(boolean voiceCode) {
        // The voice choice is stored even when one of the checks below then rejects the send.
        this.voiceCode = voiceCode;
        /* 输入法收起 */
        KeyboardUtils.hideSoftInput(activity);
        if (view == null) {
            return;
        }

        /* 标示正在向服务器请求数据时，不要接受新的请求 */
        if (smsRequested) {
            return;
        }

        /* 检测手机号码正确性 */
        if (!InputValidator.checkMobile(activity, mobile, countryCode, phonePattern)) {
            return;
        }
        // Set before the dialog and the network call, so a double tap sends only once.
        smsRequested = true;
        loadingDialog = LoadingManager.getInstance().showLoadingDialog(activity, 5, loadingDialogListener);
        // The request object is built once with type "0" and scene "0" and then reused; only the
        // voice flag changes between sends.
        if (loginRequest == null) {
            loginRequest = new SmsCodeRequest.SmsCodeRequestBuilder(activity)
                    .config(ApiConfig.getInstance())
                    .type("0")
                    .scene("0")
                    .callback(loginCallback)
                    .build();
        }
        //增加是否使用语音验证
        loginRequest.setVoiceCode(voiceCode);
        final String fullMobile = countryCode + mobile;
        // A non-empty verify token takes precedence, and the captcha values are used only without
        // it.
        if (!TextUtils.isEmpty(verifyToken)) {
            loginRequest.sendWithVt(fullMobile, verifyToken);
        } else {
            loginRequest.sendWithCaptcha(fullMobile, captchaSc, captchaUc);
        }
    }

    /**
     * skipFill "0" requires a valid mobile number and SMS code and adds them, plus "vt" when a
     * token exists, to the oauth parameters. Any other value, such as "1", sends only platform,
     * skip_fill, access_token, openid, head_type and fields.
     */
    final void loginWithOauth(String skipFill) {
        /* 输入法收起 */
        KeyboardUtils.hideSoftInput(activity);
        if (view == null) {
            return;
        }

        if (captchaRequested) {
            // 标示正在正在验证用户时，不要接受新的请求
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", platformName);
        params.put("skip_fill", skipFill);
        params.put("access_token", mAccessToken);
        params.put("openid", openId);
        params.put("head_type", headIconSize);
        params.put("fields", userInfoFields);
        if (skipFill.equals("0")) {
            /* 检测手机号码正确性 */
            if (!InputValidator.checkMobile(activity, mobile, countryCode, country.getPattern())) {
                return;
            }
            String smsCode = view.getInputCode();
            /* 检测验证码正确性 */
            if (!CaptchaUtils.checkSmsCode(activity, smsCode, voiceCodeEnable)) {
                return;
            }
            /* add mobile & smsCode */
            params.put("mobile", countryCode + mobile);
            params.put("smscode", smsCode);
            if (!TextUtils.isEmpty(verifyToken)) {
                params.put("vt", verifyToken);
            }
        }
        // showCaptcha sets captchaRequested before the request goes out, which blocks a repeat
        // call while the oauth login runs.
        showCaptcha();
        sendOauthRequest(params);
    }

    private void sendOauthRequest(Map<String, String> params) {
        ApiRequest request = new ApiRequest(activity, ApiConfig.getInstance(), oauthCallback);
        // The mobile number at send time is kept so the listener can compare it with the current
        // value later.
        lastMobile = mobile;
        request.request("CommonAccount.oauthLoginNew", params, null, null, new SmsVerifyTaskProvider(this));
    }

    private final AccountApiCallback oauthCallback = new SmsBindListener(this);
}
