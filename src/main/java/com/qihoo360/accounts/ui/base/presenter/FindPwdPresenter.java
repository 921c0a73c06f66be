/*
 * Runs the phone password-reset screen. onCreate restores the phone number, picks a country
 * (bundle, then stored code, then default), and loads the captcha values, verify token and
 * voice-code switch. It then registers the status listener and starts the countdown.
 * startSmsVerify validates the phone and posts UserIntf.checkAccount, and sendSmsCode sends the
 * code by token or by captcha. requestSmsCode checks the inputs and runs a RegisterCheckRequest
 * whose listener holds the password and code that resetPassword sends. handleFindPwdResponse turns
 * the reset response into a login and records the login method and phone. The sendingSms and
 * codeRequested flags stop repeat requests.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.RegisterCheckRequest;
import com.qihoo360.accounts.api.request.SmsCodeRequest;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.api.request.client.response.UserRequest;
import com.qihoo360.accounts.base.utils.Md5Utils;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.utils.DialogHelper;
import com.qihoo360.accounts.ui.base.util.CountdownTask;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.tools.PwdValidator;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.util.store.ActivityDataProvider;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;
import com.qihoo360.accounts.ui.base.tools.store.CountryCodeStore;
import com.qihoo360.accounts.ui.base.util.store.LoginData;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.views.IFindPwdView;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 找回密码的Presenter, 主要提供的就是发送短信验证码及重设密码的操作
 */
public class FindPwdPresenter extends BasePresenter<IFindPwdView> {

    private static final String TAG = "FindPwdPresenter";

    public static final String defaultPhoneNumberKey = "default_phone_number";

    /**
     * Also compared by FindPwdOtherPresenter.onActivityResult, so a result with 241 re-registers
     * the listener in either presenter.
     */
    public static final int requestCode = 241;

    Bundle args;
    /**
     * Shown during startSmsVerify's account check, with dialogListener. pendingDialog covers the
     * submit path with dialogCallback.
     */
    private LoadingDialog loadingDialog;
    /**
     * Handle from AccountCleaner.register, kept so the next registration and onDestroy can
     * unregister it.
     */
    private CountdownTask statusListener;
    /**
     * Built on the first sendSmsCode and reused for every later SMS or voice send.
     */
    private SmsCodeRequest smsCodeSender;

    private IAccountListener accountListener;
    /**
     * Created in onCreate. handleLoginResult stores the phone and country through it.
     */
    private ActivityDataProvider loginReporter;
    /**
     * Supplies a saved country code when the bundle has no country.
     */
    private CountryCodeStore countryStore;

    private String captchaSc;
    private String captchaUc;

    String mPhone;
    /**
     * Dialling prefix, always taken from the chosen country in onCreate. It is placed before
     * mPhone in the reset request and the login account, so "+86" with "5551234" gives
     * "+865551234".
     */
    String countryCode;
    Country country;
    /**
     * Set by startSmsVerify before the account check, so repeated taps return early. Nothing in
     * this class resets it.
     */
    boolean sendingSms = false;
    String userInfoFields;
    String headIconSize;
    String autoLogin = "1";
    private String accountType = "user";
    /**
     * Guards requestSmsCode the same way sendingSms guards startSmsVerify.
     */
    boolean codeRequested = false;
    /**
     * When non-null, SMS codes are sent with this token instead of the captcha sc/uc pair.
     */
    String verifyToken = null;
    private LoadingDialog pendingDialog;

    /**
     * Read from the bundle, default false, and passed to CaptchaUtils.checkSmsCode when the
     * entered code is validated.
     */
    boolean voiceCodeEnabled = false;

    // 是否需要语音验证码
    boolean needVoice = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-registers the listener and restarts the countdown after a result with request code
        // 241.
        if (requestCode == FindPwdPresenter.requestCode) {
            registerCaptchaReceiver();
        }
    }

    /**
     * Swaps the AccountCleaner registration for a new FindPwdPhoneTextListener, keeps its handle
     * for later unregistering, and restarts the countdown. It runs from onCreate and after the
     * verify screen returns.
     */
    final void registerCaptchaReceiver() {

        AccountCleaner.unregister(activity, statusListener);

        // 先注销旧的监听，再注册新的监听
        statusListener = AccountCleaner.register(activity, new FindPwdPhoneTextListener(this));
        view.startCountDown();
    }

    /**
     * The checks run in a fixed order: view present, no submit pending, a country, the phone
     * against that country's pattern, the code, the new password. A null country returns without
     * any message. codeRequested and pendingDialog are set only after every check passes, so taps
     * during the request are ignored.
     */
    final void requestSmsCode() {
        KeyboardUtils.hideSoftInput(activity);

        if (view == null) {
            return;
        }

        if (codeRequested)
            return;

        if (country == null)
            return;

        if (!InputValidator.checkPhone(activity, mPhone, countryCode, country.getPattern()))
            return;

        String captcha = view.getSmsCode();
        if (!CaptchaUtils.checkSmsCode(activity, captcha, voiceCodeEnabled))
            return;

        String password = view.getNewPassword();
        if (!PwdValidator.checkPassword(activity, password))
            return;

        codeRequested = true;
        pendingDialog = LoadingManager.getInstance().showLoading(activity, 5, dialogCallback);

        RegisterCheckRequest accountApi = new RegisterCheckRequest(activity, ApiConfig.getDefault(), new FindPwdPasswordSubmitListener(this, password, captcha));
        // The check gets the bare number without the prefix, while resetPassword later sends
        // countryCode plus mPhone.
        accountApi.check(mPhone, password);

    }

    /**
     * Holds jump_to and title from an errdetail object. optString gives an empty string for a
     * missing key, and a null object leaves both fields null.
     */
    class ErrDetail {
        String jumpTo;
        String title;

        public void parse(JSONObject detailObj) {
            if (detailObj != null) {
                jumpTo = detailObj.optString("jump_to");
                title = detailObj.optString("title");
            }
        }
    }

    /**
     * After the base parse it always creates an ErrDetail, so errDetail is non-null even when
     * errdetail is absent.
     */
    class DetailedResponse extends ApiResponse {

        ErrDetail errDetail;

        @Override
        public void parse(JSONObject data) {
            super.parse(data);
            errDetail = new ErrDetail();
            errDetail.parse(data.optJSONObject("errdetail"));
        }
    }

    /**
     * Two-button SMS-or-voice dialog. The choice goes to FindPwdDialogChoiceListener, with the
     * right-hand label passed before the left.
     */
    final void showSmsVoiceDialog() {
        DialogHelper.getInstance().showDialog(activity,
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_title),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_content),
                new FindPwdDialogChoiceListener(this),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_right),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_left));
    }

    /**
     * Same dialog layout with the voice strings, and the choice goes to
     * FindPwdResendDialogListener.
     */
    final void showVoiceDialog() {
        DialogHelper.getInstance()
                .showDialog(activity, ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_title),
                        ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_content),
                        new FindPwdResendDialogListener(this),
                        ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_right),
                        ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_left));
    }

    final void showPhoneError(int moduleType, int statusCode, String detail) {
        // For status 1660 or 1105, the server's detail is replaced by the local
        // findpwd_valid_phone string before the lookup. Other codes behave as in showError.
        if (statusCode == 1660 || statusCode == 1105)
            detail = ResourceUtils.getString(activity, R.string.qihoo_accounts_findpwd_valid_phone);
        String message = ErrorMessages.getErrorMessage(activity, moduleType, statusCode, detail);
        ToastManager.getInstance().showToast(activity, message);
    }

    final void showError(int moduleType, int statusCode, String detail) {
        String message = ErrorMessages.getErrorMessage(activity, moduleType, statusCode, detail);
        ToastManager.getInstance().showToast(activity, message);
    }

    final void dismissLoading() {
        DialogUtils.closeDialog(activity, loadingDialog);
    }

    /**
     * Tags the verify arguments FINDPWD in mode FINDPASSMS and passes needVoice, so the verify
     * screen follows the last send request.
     */
    final void openCaptchaVerify(Country country, String phone) {
        Bundle bundle = CaptchaVerifyPresenter.createArgs(SmsVerifyTag.FINDPWD, country, phone);

        bundle.putBoolean("key.source.verify", true);
        bundle.putBoolean("key.need.voice", needVoice);
        bundle.putString("qihoo_account_verify_mode", CaptchaVerifyPresenter.VerifyMode.FINDPASSMS.name());

        view.showCaptchaVerifyView(bundle);
    }

    /**
     * Callback for every send made by sendSmsCode.
     */
    private final SmsCallback smsListener = new FindPwdVoiceSendListener(this);

    /**
     * If the response has no user object, tells the activity and returns null. Otherwise copies
     * the cookie and raw data into a UserRequest of type "user" and converts it using the
     * formatted account.
     */
    private LoginResult buildAccountRequest(final String loginToken, ApiResponse result) {
        if (result.getUserObject() == null) {
            activity.onUserInfoMissing();
            return null;
        }

        UserRequest accountRequest = new UserRequest(accountType);
        accountRequest.setCookie(result.getCookie());
        accountRequest.setRawData(result.getRawData());
        return accountRequest.toLoginResult(AccountUtils.formatAccount(loginToken));
    }

    private void handleLoginResult(LoginResult request) {
        // A null result from buildAccountRequest stops here, before anything is recorded.
        if (request == null)
            return;

        // 记录登录方式和手机号
        String dcs = "PhonePwd";
        // Only the exact string "+86" switches the method to "default_360". A prefix such as
        // "+852" keeps "PhonePwd".
        if ("+86".equals(countryCode)) {
            dcs = "default_360";
        }

        ActivityDataReader reporter = new ActivityDataReader(activity);
        reporter.saveData(dcs);
        if (loginReporter != null) {
            loginReporter.saveData(new LoginData(mPhone, country));
        }

        // The account listener is asked first, and finishLogin runs when there is no listener or
        // handleLoginSuccess returns false.
        if (accountListener == null || !accountListener.handleLoginSuccess(activity, request)) {
            activity.finishLogin(request);
        }
    }

    /**
     * Posts CommonAccount.findAccountPwd with the prefixed number as account, the captcha argument
     * as smscode, and the new password as its MD5 digest. findPwdCallback gets the result.
     */
    final void resetPassword(String password, String captcha) {
        ApiRequest getTokenRequest = new ApiRequest(activity, ApiConfig.getDefault(), findPwdCallback);
        getTokenRequest.requestWithResultKey("CommonAccount.findAccountPwd", new HashMap<String, String>() {
                    {
                        put("account", FindPwdPresenter.this.countryCode + FindPwdPresenter.this.mPhone);
                        put("smscode", captcha);
                        put("newpwd", Md5Utils.getMD5code(password));
                        put("autoLogin", FindPwdPresenter.this.autoLogin);

                        put("head_type", FindPwdPresenter.this.headIconSize);
                        put("fields", FindPwdPresenter.this.userInfoFields);
                    }
                },
                null, null, null, accountType);
    }

    /**
     * Receives the findAccountPwd response for resetPassword.
     */
    private final AccountApiCallback findPwdCallback = new FindPwdMobileSmsListener(this);

    final void handleFindPwdResponse(ApiResponse result) {
        // Uses the same prefixed string as the reset request, so the login account matches the
        // account that was reset.
        String loginToken = countryCode + mPhone;

        LoginResult request = buildAccountRequest(loginToken, result);
        handleLoginResult(request);
    }

    /**
     * needVoice is stored before any guard, so even a call that returns early changes what
     * openCaptchaVerify and sendSmsCode use. A send already pending, a null country or a number
     * failing the country pattern stops here. Otherwise sendingSms and loadingDialog are set
     * before the account check.
     */
    final void startSmsVerify(boolean needVoice) {
        this.needVoice = needVoice;
        KeyboardUtils.hideSoftInput(activity);

        if (sendingSms)
            return;

        if (country == null)
            return;

        if (!InputValidator.checkPhone(activity, mPhone, countryCode, country.getPattern()))
            return;

        sendingSms = true;
        loadingDialog = LoadingManager.getInstance().showLoading(activity, 5, dialogListener);

        // 需要重新检查一下输入的手机号
        checkAccount(country.getCountryCode() + mPhone);
    }

    /**
     * Posts UserIntf.checkAccount with only the account. FindPwdResponseFactory2 supplies the
     * response object, and FindPwdMobileSendListener gets the same account string.
     */
    private final void checkAccount(final String account) {
        ApiRequest bindNewRequest = new ApiRequest(activity, ApiConfig.getDefault(), new FindPwdMobileSendListener(this, account));
        bindNewRequest.request("UserIntf.checkAccount", new HashMap<String, String>() {
            {
                put("account", account);
            }
        },
                null, null, new FindPwdResponseFactory2(this));
    }

    /**
     * Builds the sender once with send type "1" and condition "1". setVoice is applied on every
     * call because the reused sender may last have been set differently. A verify token takes
     * priority over the captcha pair, and either captcha value may be null.
     */
    final void sendSmsCode(String account) {
        if (smsCodeSender == null) {
            smsCodeSender = new SmsCodeRequest.Builder(activity).setConfig(ApiConfig.getDefault()).setSendType("1")
                    .setCondition("1").setCallback(smsListener).build();
        }
        smsCodeSender.setVoice(needVoice);
        if (verifyToken != null) {
            smsCodeSender.sendWithVt(account, verifyToken);
        } else {
            smsCodeSender.sendWithCaptcha(account, captchaSc, captchaUc);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = savedInstanceState;
        try {
            // Any exception while reading or casting, such as a stored value of another type,
            // leaves accountListener null, so handleLoginResult always finishes login itself.
            Serializable listener = args
                    .getSerializable("qihoo_account_callback_listener");
            accountListener = (IAccountListener) listener;
        } catch (Exception t) {
            accountListener = null;
        }

        // A missing or empty value falls back to "s", which resetPassword later sends as
        // head_type.
        headIconSize = args.getString("user_head_icon_size");
        if (TextUtils.isEmpty(headIconSize))
            headIconSize = "s";

        // A missing or empty value falls back to this field list, which resetPassword sends as
        // fields.
        userInfoFields = args.getString("user_info_fields");
        if (TextUtils.isEmpty(userInfoFields))
            userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";

        loginReporter = new ActivityDataProvider(activity);
        countryStore = new CountryCodeStore(activity);


        // Empty if the bundle has no number, which then fails checkPhone before any request.
        mPhone = savedInstanceState.getString("key.sms.mobile", "");

        // 优先取country，其次取store，最后取默认国家
        if (savedInstanceState.getParcelable("key.sms.country") != null) {
            country = savedInstanceState.getParcelable("key.sms.country");
            // In every branch countryCode comes from the chosen country, so the two fields always
            // stay in step.
            countryCode = country.getCountryCode();
        } else if (!TextUtils.isEmpty(countryStore.getData())) {
            // A stored code gets a generic pattern (optional whitespace, then 5 to 15 digits) and
            // empty strings for the other fields.
            country = new Country("", countryStore.getData(), "\\s*[0-9]{5,15}", "");
            countryCode = country.getCountryCode();
        } else {
            country = CountryUtils.getDefaultCountry(activity);
            countryCode = country.getCountryCode();
        }


        captchaUc = savedInstanceState.getString("key.sms.captcha_uc");
        captchaSc = savedInstanceState.getString("key.sms.captcha_sc");

        verifyToken = savedInstanceState.getString("key.sms.vt");

        // Absent from the bundle means voice codes are treated as disabled.
        voiceCodeEnabled = savedInstanceState.getBoolean("qihoo_account_voice_code_enable", false);

        // 先注册状态变换监听，然后开始倒计时
        registerCaptchaReceiver();
    }

    @Override
    public void onDestroy() {

        // Both dialogs and the listener registration are released before the base class's
        // onDestroy runs.
        DialogUtils.releaseDialog(loadingDialog);

        DialogUtils.releaseDialog(pendingDialog);

        AccountCleaner.unregister(activity, statusListener);

        AccountCleaner.clearAll();

        super.onDestroy();
    }

    /**
     * Callback for loadingDialog, shown by startSmsVerify.
     */
    private final LoadingDialog.DialogCallback dialogListener
            = new FindPwdDialogDismissListener(this);

    /**
     * Callback for pendingDialog, shown by requestSmsCode.
     */
    private final LoadingDialog.DialogCallback dialogCallback
            = new FindPwdErrorDialogListener(this);

    /**
     * Closes the submit dialog. Unlike dismissLoading, it is public.
     */
    public final void dismissPendingDialog() {
        DialogUtils.closeDialog(activity, pendingDialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        // New click listeners are attached on every resume, not only the first.
        view.setSendSmsListener(new FindPwdMobileResendClickListener(this));

        view.setResetPwdListener(new FindPwdEmailSubmitClickListener(this));

    }
}
