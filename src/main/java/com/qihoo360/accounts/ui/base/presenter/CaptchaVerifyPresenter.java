/*
 * Runs a verification screen that shows an image captcha and then sends an SMS, voice or email
 * code, or checks an account, for the target held in the launch arguments. onCreate reads the
 * phone, email, country and tag from the Bundle built by the static createArgs helpers, then
 * requests one captcha image whose result reaches showCaptcha through captchaCallback. The send
 * methods follow one pattern: hide the keyboard, return early if there is no view or a request is
 * pending, validate the target and any typed captcha, set requesting, show a loading dialog, then
 * hand the request to a callback object built with this presenter. The fields captchaData,
 * captchaCode, lastTarget and lastEmail carry state from one send to the next.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.CaptchaRequest;
import com.qihoo360.accounts.api.request.SmsCodeRequest;
import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.d.ICaptchaVerifyView;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Presenter for an ICaptchaVerifyView; the view and activity come from BasePresenter, and most
 * actions check that view is non-null before reading captcha input from it.
 */
public class CaptchaVerifyPresenter extends BasePresenter<ICaptchaVerifyView> {
    private static final String TAG = "CaptchaVerifyPresenter";

    /**
     * Filled in onCreate, falling back to the default country when the Bundle has none; its code
     * and pattern drive phone validation and the send target.
     */
    Country country;
    /**
     * Set just before a send or account check goes out; the entry points that test it return early
     * while it is true, so a second tap does not start a second request.
     */
    boolean requesting = false;
    /**
     * When non-null, sends pass this code instead of the image captcha id and text; several paths
     * reset it to null when the phone or email target changes, so it stays tied to one target.
     */
    String captchaCode = null;
    public static final int MAX_CODE_LENGTH = 15;
    /**
     * Default matches optional leading whitespace then 5 to 15 digits, so " 12345" passes and
     * "1234" fails; onCreate replaces it with the country pattern.
     */
    private String phonePattern = "\\s*[0-9]{5,15}";

    /**
     * Bundle keys shared by the createArgs helpers and onCreate; writer and reader must use the
     * same strings.
     */
    private static final String KEY_FROM_TAG = "key.from_tag";
    private static final String KEY_SMS_COUNTRY = "key.sms.country";
    public static final String KEY_SMS_MOBILE = "key.sms.mobile";
    public static final String KEY_EMAIL = "key.email";


    public static final String KEY_SOURCE_VERIFY = "key.source.verify";
    /**
     * onCreate reads this key into needVoice, defaulting to false when absent.
     */
    public static final String KEY_NEED_VOICE = "key.need.voice";

    /**
     * Keys for the extra values that createArgsWithUserInfo adds; onCreate reads them with no
     * default, so the fields become null when the keys are absent.
     */
    private static final String KEY_PLATFORM_NAME = "key.complete.user_info.platform_name";
    private static final String KEY_ACCESS_TOKEN = "key.complete.user_info.access_token";
    private static final String KEY_OPEN_ID = "key.complete.user_info.open_id";

    /**
     * Last captcha shown; while null no captcha input is read or checked, and once set every send
     * validates the typed captcha first.
     */
    CaptchaImage captchaData = null;
    /**
     * Makes fetchCaptcha send its request only while this is false.
     */
    boolean initRequested = false;

    Bundle savedState;
    /**
     * onCreate overwrites this with the Bundle value, which is null when the key is missing.
     */
    SmsVerifyTag fromTag = SmsVerifyTag.LOGIN;

    String mobile = "";
    private String email = "";
    private String countryCode = "";

    String platformName = "";
    String mAccessToken = "";
    String openId = "";

    /**
     * onCreate picks the mode by enum name from the "qihoo_account_verify_mode" key; an unknown
     * name makes valueOf throw, the catch swallows it, and LOGINSMS stays.
     */
    VerifyMode verifyMode = VerifyMode.LOGINSMS;

    /**
     * Address used by the last email send; compared ignoring case to decide whether captchaCode
     * still applies.
     */
    private String lastEmail = "";


    private LoadingDialog loadingWidget;
    private Dialog dialog;
    /**
     * Country code plus number, or the given number, of the last SMS or voice send that compared
     * targets.
     */
    private String lastTarget;

    /**
     * Built lazily by whichever SMS path runs first and reused afterwards, so the scene and send
     * type of that first builder stay in force for later SMS sends.
     */
    private SmsCodeRequest smsRequest;

    /**
     * Built lazily by resendEmailCode or sendEmailCodeAgain and reused; sendEmailCode builds its
     * own local request instead.
     */
    private EmailCodeRequest emailRequest;

    /**
     * Each callback holds this presenter so results come back here; SMS sends and sendEmailCode
     * share smsLoadingCallback, the other two email sends use emailLoadingCallback, and
     * sendVoiceCode uses voiceCallback.
     */
    private final CaptchaCallback captchaCallback = new CaptchaVerifyCallback(this);
    private final LoadingDialog.DialogCallback smsLoadingCallback = new CaptchaVerifyDismissListener(this);
    private final SmsCallback smsCallback = new CaptchaSmsSendListener(this);
    private final EmailCodeRequest.EmailCallback emailCallback = new CaptchaEmsSendListener(this);
    /**
     * Passed to every SMS request through setNeedVoice before sending.
     */
    private boolean needVoice = false;
    private final SmsCallback voiceCallback = new CaptchaVerifySmsCallback(this);
    private final LoadingDialog.DialogCallback emailLoadingCallback = new CaptchaVerifyCancelListener(this);

    /**
     * Ends the screen on every error: the listed codes return RESULT_OK with errorType, errorCode
     * and errorMessage extras, and any other code becomes a formatted toast followed by finish.
     */
    final void handleError(int errType, int errcode, String errmsg) {
        // these codes are handed back to the caller instead of being shown here
        if (errcode == 1106 || errcode == 201) {
            Intent errorIntent = new Intent();
            errorIntent.putExtra("errorType", errType);
            errorIntent.putExtra("errorCode", errcode);
            errorIntent.putExtra("errorMessage", errmsg);
            activity.backForResult(Activity.RESULT_OK, errorIntent);
        } else {
            String message = ErrorMessages.getMessage(activity, errType, errcode, errmsg);
            ToastManager.getInstance().show(activity, message);
            activity.finish();
        }
    }

    /**
     * Shows a toast and keeps the screen open; for codes 1660 and 1105 the server text is replaced
     * by a fixed string resource before ErrorMessages formats it.
     */
    final void showErrorMessage(int errType, int errcode, String errmsg) {
        String msg = errmsg;
        if (errcode == 1660 || errcode == 1105) {
            msg = ResourceUtils.getString(activity, R.string.qihoo_accounts_findpwd_valid_phone);
        }
        String message = ErrorMessages.getMessage(activity, errType, errcode, msg);
        ToastManager.getInstance().show(activity, message);
    }


    /**
     * Builds the launch Bundle for the SMS flow; onCreate reads the country back with
     * getParcelable.
     */
    public static Bundle createArgs(SmsVerifyTag fromTag, Country country, String mobile) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_FROM_TAG, fromTag);
        args.putParcelable(KEY_SMS_COUNTRY, country);
        args.putString(KEY_SMS_MOBILE, mobile);
        return args;
    }

    /**
     * Same as createArgs plus platform name, access token and open id, which onCreate stores in
     * platformName, mAccessToken and openId.
     */
    public static Bundle createArgsWithUserInfo(
            SmsVerifyTag fromTag,
            Country country,
            String mobile,
            String platformName,
            String accessToken,
            String openId) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_FROM_TAG, fromTag);
        args.putParcelable(KEY_SMS_COUNTRY, country);
        args.putString(KEY_SMS_MOBILE, mobile);
        args.putString(KEY_PLATFORM_NAME, platformName);
        args.putString(KEY_ACCESS_TOKEN, accessToken);
        args.putString(KEY_OPEN_ID, openId);
        return args;
    }

    //邮箱
    public static Bundle createEmailArgs(SmsVerifyTag fromTag, String email) {
        // No country or mobile is stored here, so onCreate falls back to the default country and
        // an empty mobile.
        Bundle args = new Bundle();
        args.putSerializable(KEY_FROM_TAG, fromTag);
        args.putString(KEY_EMAIL, email);
        return args;
    }


    /**
     * onCreate selects one value by its name() string, defaulting to LOGINSMS.
     */
    public enum VerifyMode {
        LOGINSMS, LOGINEMAIL, FINDPASSMS, FINDPASEMAIL, REGISTERSMS, REGISTEREMAIL, COMPLETESMS, COMPLETEEMAIL;
    }


    /**
     * Holds the jump_to and title fields of an errdetail object; both stay null when parse gets
     * null, and optString gives an empty string for a missing key.
     */
    class ErrorDetail {
        String jumpTo, title;

        public void parse(JSONObject errDetail) {
            if (errDetail == null) {
                return;
            }

            jumpTo = errDetail.optString("jump_to");
            title = errDetail.optString("title");
        }
    }

    /**
     * After the base parse it always creates an ErrorDetail, so errorDetail is non-null after
     * parse even when errdetail is absent.
     */
    class ErrorDetailResponse extends ApiResponse {
        ErrorDetail errorDetail;

        @Override
        public void parse(JSONObject json) {
            super.parse(json);

            errorDetail = new ErrorDetail();
            errorDetail.parse(json.optJSONObject("errdetail"));
        }
    }

    /**
     * Stores the captcha before decoding, so captchaData is set and later sends require captcha
     * input even if decoding fails; a failed decode yields a null bitmap, setDensity then throws,
     * the catch swallows it, and no image is set.
     */
    final void showCaptcha(CaptchaImage data) {
        captchaData = data;
        final byte[] img = data.bytes;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // A sample size of 1 decodes at full resolution.
            options.inSampleSize = 1;
            Bitmap bmp = BitmapFactory.decodeByteArray(img, 0, img.length, options);
            // Marking the bitmap as high density makes the framework scale it to the screen
            // density when drawn.
            bmp.setDensity(DisplayMetrics.DENSITY_HIGH);
            // The refresh listener lets the view ask for a new image through this presenter.
            view.setCaptchaImage(bmp, new CaptchaRefreshListener(this));
        } catch (Throwable e) {

        }

    }

    /** Closes the loading dialog of the running request. */
    final void showLoading() {
        DialogUtils.dismissDialog(activity, loadingWidget);
    }


    /**
     * Sends an email code with condition "0", building a fresh request on each call and showing
     * the loading dialog with the value 4 and smsLoadingCallback.
     */
    final void sendEmailCode() {
        KeyboardUtils.hideKeyboard(activity);
        if (view == null) {
            return;
        }
        if (requesting) {
            return;
        }
        if (!InputValidator.checkEmail(activity, email)) {
            return;
        }
        // Id and text stay empty when no captcha is shown, so the request carries blank captcha
        // fields.
        String captcha = "", captchaId = "";
        if (captchaData != null) {
            captcha = view.getCaptchaInput();
            captchaId = captchaData.imageId;
        }

        if (captchaData != null) {
            if (!CaptchaUtils.checkCaptcha(activity, captcha)) {
                return;
            }
        }
        if (captchaData != null) {
            if (!CaptchaUtils.checkCaptcha(activity, captcha)) {
                return;
            }
        }

        requesting = true;
        loadingWidget = LoadingManager.getInstance().show(activity, 4, smsLoadingCallback);
        EmailCodeRequest emailRequest = new EmailCodeRequest.EmailCodeRequestBuilder(activity)
                .setAccountConfig(ApiConfig.getDefault())
                .setApiAction("CommonAccount.sendCodeByEmail")
                .setCondition("0")
                .setCallback(emailCallback)
                .build();
        if (!this.email.equalsIgnoreCase(this.lastEmail)) {
            this.lastEmail = email;
            this.captchaCode = null;
        }
        // With a kept code the captcha id and text go as null; otherwise the image id and typed
        // text go and the code slot is null.
        if (this.captchaCode != null) {
            emailRequest.verifyEmailCode(email, null, null, null, null, captchaCode);
        } else {
            emailRequest.verifyEmailCode(email, null, null, captchaId, captcha, null);
        }
    }


    /**
     * Sends at most one captcha request while initRequested stays set; the image arrives through
     * captchaCallback.
     */
    final void fetchCaptcha() {
        if (activity == null) {
            return;
        }
        if (initRequested) {
            return;
        }
        initRequested = true;
        CaptchaRequest captchaRequest = new CaptchaRequest(activity, ApiConfig
                .getDefault(), captchaCallback);
        captchaRequest.send();
    }


    //发送短信验证码3--点击获取验证码或者重新获取
    final void sendSmsCode() {
        // Sends an SMS code; a smsRequest built here uses scene and send type "0". Unlike
        // resendSmsCode it does not compare against lastTarget, so a held captchaCode is sent
        // whatever the target.
        KeyboardUtils.hideKeyboard(activity);
        if (view == null) {
            return;
        }
        if (requesting) {
            return;
        }

        if (!InputValidator.checkPhone(activity, mobile, countryCode, phonePattern)) {
            return;
        }
        String captcha = "", captchaId = "";
        if (captchaData != null) {
            captcha = view.getCaptchaInput();
        }
        // The image id is filled only when captcha text was typed.
        if (captchaData != null && !TextUtils.isEmpty(captcha)) {
            captchaId = captchaData.imageId;
        }

        if (captchaData != null) {
            if (!CaptchaUtils.checkCaptcha(activity, captcha)) {
                return;
            }
        }

        requesting = true;
        loadingWidget = LoadingManager.getInstance().show(activity,
                5, smsLoadingCallback);
        if (smsRequest == null) {
            smsRequest = new SmsCodeRequest.SmsCodeRequestBuilder(activity)
                    .setAccountConfig(ApiConfig.getDefault())
                    .setScene("0")
                    .setSendType("0")
                    .setCallback(smsCallback).build();
        }

        smsRequest.setNeedVoice(needVoice);
        // Plain concatenation: countryCode "+1" and mobile "5550100" give "+15550100".
        String sms_target = countryCode + mobile;

        if (captchaCode != null) {
            smsRequest.sendWithCode(sms_target, captchaCode);
        } else {
            smsRequest.send(sms_target, captchaId, captcha);
        }
    }


    //重发的事件
    final void resendSmsCode() {

        // Same steps as sendSmsCode, but a smsRequest built here uses scene and send type "2", and
        // a change of target clears captchaCode before sending.
        KeyboardUtils.hideKeyboard(activity);
        if (view == null) {
            return;
        }
        if (requesting) {
            return;
        }

        if (!InputValidator.checkPhone(activity, mobile, countryCode, phonePattern)) {
            return;
        }
        String captcha = "", captchaId = "";
        if (captchaData != null) {
            captcha = view.getCaptchaInput();
        }
        if (captchaData != null && !TextUtils.isEmpty(captcha)) {
            captchaId = captchaData.imageId;
        }

        if (captchaData != null) {
            if (!CaptchaUtils.checkCaptcha(activity, captcha)) {
                return;
            }
        }

        requesting = true;
        loadingWidget = LoadingManager.getInstance().show(activity,
                5, smsLoadingCallback);
        if (smsRequest == null) {
            smsRequest = new SmsCodeRequest.SmsCodeRequestBuilder(activity)
                    .setAccountConfig(ApiConfig.getDefault())
                    .setScene("2")
                    .setSendType("2")
                    .setCallback(smsCallback).build();
        }

        smsRequest.setNeedVoice(needVoice);
        String sms_target = countryCode + mobile;
        // On the first call lastTarget is null, equals returns false, so the target is stored and
        // captchaCode cleared.
        if (!sms_target.equals(lastTarget)) {
            lastTarget = sms_target;
            captchaCode = null;
        }
        if (captchaCode != null) {
            smsRequest.sendWithCode(sms_target, captchaCode);
        } else {
            smsRequest.send(sms_target, captchaId, captcha);
        }
    }


    /**
     * Validates phone and typed captcha, then asks the server about the account instead of sending
     * a code; the captcha text is checked locally but is not part of the account request.
     */
    final void verifyPhoneAndSend() {
        KeyboardUtils.hideKeyboard(activity);
        if (requesting) {
            return;
        }
        if (view == null) {
            return;
        }
        if (!InputValidator.checkPhone(activity, mobile, countryCode, phonePattern)) {
            return;
        }

        String captcha = "";
        if (captchaData != null) {
            captcha = view.getCaptchaInput();
        }

        if (captchaData != null) {
            if (!CaptchaUtils.checkCaptcha(activity, captcha)) {
                return;
            }
        }

        requesting = true;
        loadingWidget = LoadingManager.getInstance().show(activity,
                5, smsLoadingCallback);

        // The same concatenated country code plus number is used as the account and handed to the
        // callback.
        checkAccount(countryCode + mobile);

    }


    //重发的事件(重新发送邮箱验证码（第一次操作是验证码未发送至邮箱）)
    final void resendEmailCode() {
        // Email counterpart of resendSmsCode; an emailRequest built here uses condition "2", and
        // the dialog reports to emailLoadingCallback.
        KeyboardUtils.hideKeyboard(activity);
        if (requesting) {
            return;
        }
        if (view == null) {
            return;
        }

        if (!InputValidator.checkEmail(activity, email)) {
            return;
        }

        String captcha = "", captchaId = "";
        if (captchaData != null) {
            captcha = view.getCaptchaInput();
        }
        if (captchaData != null && !TextUtils.isEmpty(captcha)) {
            captchaId = captchaData.imageId;
        }

        if (captchaData != null) {
            if (!CaptchaUtils.checkCaptcha(activity, captcha)) {
                return;
            }
        }

        requesting = true;
        loadingWidget = LoadingManager.getInstance().show(activity,
                5, emailLoadingCallback);

        // Built only once, so if sendEmailCodeAgain ran first its condition "1" request is reused
        // here.
        if (emailRequest == null) {
            emailRequest = new EmailCodeRequest.EmailCodeRequestBuilder(activity)
                    .setAccountConfig(ApiConfig.getDefault())
                    .setApiAction("CommonAccount.sendCodeByEmail")
                    .setCondition("2")
                    .setCallback(emailCallback).build();
        }

        if (!this.email.equalsIgnoreCase(this.lastEmail)) {
            this.lastEmail = email;
            this.captchaCode = null;
        }

        if (this.captchaCode != null) {
            emailRequest.verifyEmailCode(email, null, null, null, null, captchaCode);
        } else {
            emailRequest.verifyEmailCode(email, null, null, captchaId, captcha, null);
        }
    }

    //重发邮箱验证码（已发送验证码到邮箱，再次点击发送）
    final void sendEmailCodeAgain() {

        // Sends an email code again with the same steps as resendEmailCode; an emailRequest built
        // here uses condition "1", and an existing one is reused with its own condition.
        KeyboardUtils.hideKeyboard(activity);
        if (requesting) {
            return;
        }
        if (view == null) {
            return;
        }

        if (!InputValidator.checkEmail(activity, email)) {
            return;
        }


        String captcha = "", captchaId = "";
        if (captchaData != null) {
            captcha = view.getCaptchaInput();
        }
        if (captchaData != null && !TextUtils.isEmpty(captcha)) {
            captchaId = captchaData.imageId;
        }

        if (captchaData != null) {
            if (!CaptchaUtils.checkCaptcha(activity, captcha)) {
                return;
            }
        }

        requesting = true;
        loadingWidget = LoadingManager.getInstance().show(activity,
                5, emailLoadingCallback);

        if (emailRequest == null) {
            emailRequest = new EmailCodeRequest.EmailCodeRequestBuilder(activity)
                    .setAccountConfig(ApiConfig.getDefault())
                    .setApiAction("CommonAccount.sendCodeByEmail")
                    .setCondition("1")
                    .setCallback(emailCallback).build();
        }

        if (!this.email.equalsIgnoreCase(this.lastEmail)) {
            this.lastEmail = email;
            this.captchaCode = null;
        }

        if (this.captchaCode != null) {
            emailRequest.verifyEmailCode(email, null, null, null, null, captchaCode);
        } else {
            emailRequest.verifyEmailCode(email, null, null, captchaId, captcha, null);
        }
    }

    final void sendVoiceCode() {
        // Sends a voice code with a new request each call, scene "12" and send type "0"; the phone
        // is checked against the country pattern directly rather than phonePattern.
        KeyboardUtils.hideKeyboard(activity);

        if (view == null) {
            return;
        }
        if (requesting) {
            return;
        }

        if (!InputValidator.checkPhone(activity, mobile, countryCode, country.getPattern())) {
            return;
        }

        String captcha = "", captchaId = "";
        if (captchaData != null) {
            captcha = view.getCaptchaInput();
            captchaId = captchaData.imageId;
        }

        if (captchaData != null) {
            if (!CaptchaUtils.checkCaptcha(activity, captcha)) {
                return;
            }
        }
        if (captchaData != null) {
            if (!CaptchaUtils.checkCaptcha(activity, captcha)) {
                return;
            }
        }

        requesting = true;
        loadingWidget = LoadingManager.getInstance().show(
                activity, 4, smsLoadingCallback);

        SmsCodeRequest codeRequest = new SmsCodeRequest.SmsCodeRequestBuilder(activity)
                .setAccountConfig(ApiConfig.getDefault())
                .setScene("12")
                .setSendType("0")
                .setCallback(voiceCallback).build();
        codeRequest.setNeedVoice(needVoice);
        String target = countryCode + mobile;
        // An empty or changed target clears captchaCode; the image id, text and any kept code then
        // go together in one send call.
        if (TextUtils.isEmpty(lastTarget) || !target.equals(lastTarget)) {
            lastTarget = target;
            captchaCode = null;
        }
        codeRequest.send(target, captchaId, captcha, captchaCode);
    }

    /**
     * Calls UserIntf.checkAccount with one "account" parameter, trimmed of surrounding whitespace
     * and put in by the anonymous map's initializer; CaptchaResponseFactory builds the response
     * and CheckAccountCallback receives the untrimmed target.
     */
    private void checkAccount(final String target) {
        ApiRequest apiRequest = new ApiRequest(activity, ApiConfig
                .getDefault(), new CheckAccountCallback(this, target));
        apiRequest.request("UserIntf.checkAccount", new HashMap<String, String>() {
            {
                put("account", target.trim());
            }
        }, null, null, new CaptchaResponseFactory(this));
    }

    /**
     * Sends an SMS to the given number as is, with no country code prepended and no phone check;
     * it neither tests nor sets requesting and shows no loading dialog. A smsRequest built here
     * uses scene and send type "1".
     */
    final void sendSmsToNumber(String defaultPhone) {
        if (view == null) {
            return;
        }
        String captcha = "", captchaid = "";

        if (captchaData != null) {
            captcha = view.getCaptchaInput();
        }

        if (captchaData != null && !TextUtils.isEmpty(captcha)) {
            captchaid = captchaData.imageId;
        }
        if (captchaData != null) {
            if (!CaptchaUtils.checkCaptcha(activity, captcha)) {
                return;
            }
        }

        if (smsRequest == null) {
            smsRequest = new SmsCodeRequest.SmsCodeRequestBuilder(activity)
                    .setAccountConfig(ApiConfig.getDefault())
                    .setScene("1")
                    .setSendType("1")
                    .setCallback(smsCallback).build();
        }
        smsRequest.setNeedVoice(needVoice);

        String sms_target = defaultPhone;
        // A changed number clears captchaCode, as in resendSmsCode.
        if (!sms_target.equals(lastTarget)) {
            lastTarget = sms_target;
            captchaCode = null;
        }
        if (captchaCode != null) {
            smsRequest.sendWithCode(sms_target, captchaCode);
        } else {
            smsRequest.send(sms_target, captchaid, captcha);
        }
    }


    /**
     * Formats errno with error type 10002 and an empty server message, then shows it as a toast
     * without finishing.
     */
    final void showErrorCode(int errno) {
        String message = ErrorMessages.getMessage(activity,
                10002, errno, "");
        ToastManager.getInstance().show(activity, message);
    }


    /**
     * Any exception in the reads, including a null Bundle, stops the remaining reads and leaves
     * the defaults for fields not yet set; the captcha fetch and the page-start event run either
     * way.
     */
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        this.savedState = savedState;
        //初始化参数进行赋值(""等)
        try {
            needVoice = this.savedState.getBoolean(KEY_NEED_VOICE, false);
            fromTag = (SmsVerifyTag) this.savedState
                    .getSerializable(KEY_FROM_TAG);
            mobile = this.savedState.getString(KEY_SMS_MOBILE, "");
            email = this.savedState.getString(KEY_EMAIL, "");
            platformName = this.savedState.getString(KEY_PLATFORM_NAME);
            mAccessToken = this.savedState.getString(KEY_ACCESS_TOKEN);
            openId = this.savedState.getString(KEY_OPEN_ID);

            // A missing country falls back to the default, whose code and pattern then replace
            // countryCode and phonePattern.
            country = this.savedState.getParcelable(KEY_SMS_COUNTRY);
            if (country == null) {
                country = CountryUtils.getDefaultCountry(activity);
            }
            countryCode = country.getCountryCode();
            phonePattern = country.getPattern();

            verifyMode = VerifyMode.valueOf(this.savedState.getString(
                    "qihoo_account_verify_mode",
                    VerifyMode.LOGINSMS.name()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the arguments are read, so the captcha request starts once the screen is set
        // up.
        fetchCaptcha();

        AccountStats.getInstance().onPageStart("pic_captcha_page");
    }


    /**
     * Dismisses both dialogs before the base teardown and ends the pic_captcha_page stats page
     * begun in onCreate.
     */
    @Override
    public void onDestroy() {
        DialogUtils.dismiss(loadingWidget);
        DialogUtils.dismiss(dialog);
        super.onDestroy();
        AccountStats.getInstance().onPageEnd("pic_captcha_page");
    }


    /**
     * Attaches the next-step listener again on every resume, and skips it when no view is
     * attached.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (view == null) {
            return;
        }
        //点击事件初始化的地方
        view.setNextStepListener(new CaptchaNextStepListener(this));
    }
}
