/*
 * Drives a screen that binds a mobile number to an account. A code request goes from
 * sendMobileCode to checkMobileBound, which asks the server whether the number is already bound
 * unless that number was checked before. It then goes to sendBindCode, which requests an SMS or
 * voice code through one reused SmsCodeRequest. submitMobileBind checks the number, the image code
 * and the received code, then posts a bind request carrying force_bind and the Q and T values from
 * onCreate. Replies come through helper callback objects that each receive this presenter. The
 * state kept between steps includes lastMobile, mobileChecked, forceBindFlag, captchaCode and the
 * sending and binding flags.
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

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.api.auth.BindSmsRequest;
import com.qihoo360.accounts.api.auth.CaptchaRequest;
import com.qihoo360.accounts.api.request.SmsCodeRequest;
import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.CountdownTask;
import com.qihoo360.accounts.ui.base.utils.DialogHelper;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.tools.store.CountryCodeStore;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import java.util.HashMap;

public class BindMobilePresenter extends BasePresenter<BindMobileContract> {

    /**
     * The bundle given to onCreate, kept as it was passed.
     */
    Bundle arguments;

    private static final String TAG = "BindMobilePresenter";

    /**
     * Request code whose result carries, in the data extra, a number to force-bind.
     */
    private static final int REQUEST_FORCE_BIND = 0xAA;

    BindMobileActionCallback actionCallback;

    /**
     * Q and T from the arguments, sent as the extra map with the check and bind requests; null
     * unless both were non-empty.
     */
    private HashMap<String, String> extraParams;

    private String verifyToken;

    /**
     * Set by submitMobileBind from the view, and by onCreate from a stored country or an
     * auto-login country.
     */
    String countryCode;

    String mPhone;

    /**
     * 绑定过程中显示的对话框
     */
    private LoadingDialog bindingDialog;
    /**
     * 发送手机验证码弹框
     */
    private LoadingDialog sendingDialog;
    private SmsCodeRequest sendCodeRequest;

    /**
     * 验证码是否正在发送
     */
    boolean sendingCode = false;

    /**
     * 当前显示的验证码
     */
    CaptchaImage captchaImage = null;

    /**
     * 是否发起过验证码请求。一次发起验证码后不允许再发起。
     */
    boolean verifyRequested = false;

    // 接口调用需要验证码，如果已有验证码，即作为参数带入
    String captchaCode = null;

    /**
     * Sent as force_bind; reset to 0 when a new number is checked and set to 2 by forceBindMobile.
     */
    int forceBindFlag = 0;
    /**
     * Set before the bind request so further submits return early; nothing in this class clears
     * it.
     */
    boolean binding = false;
    private CountdownTask loadingDialogHolder;
    /**
     * Default check of optional leading whitespace followed by 5 to 15 digits; replaced when a
     * country supplies its own pattern.
     */
    private String mobilePattern = "\\s*[0-9]{5,15}";
    /**
     * The full number last passed to checkMobileBound or sendBindCode; together with mobileChecked
     * it lets a repeat request for the same number skip the server check.
     */
    private String lastMobile = "";
    boolean mobileChecked = false;
    private Dialog dialog;

    /**
     * 是否支持语音验证码
     */
    protected boolean voiceCodeEnabled = false;


    /**
     * 是否请求语音验证码
     */
    protected boolean voiceCodeRequested = false;


    protected boolean firstTime = true;

    /**
     * 标记是否支持海外手机号
     */
    private boolean overseaSupported;
    private CountryCodeStore countryStore;

    /**
     * 绑定手机是否支持多绑
     */
    private boolean multiBindSupported;

    private final LoadingDialog.DialogCallback sendingDialogListener = new BindMobileCancelDialogListener(this);

    private static final int STATE_NONE = 0;

    private static final int STATE_SENDING = 1;

    private static final int STATE_SENT = 2;

    private static final int STATE_VERIFYING = 3;

    private static final int TYPE_NONE = 0;

    private static final int TYPE_SMS = 1;

    private static final int TYPE_VOICE = 2;

    private final SmsCallback sendCodeCallback = new BindMobileCaptchaSendCallback(this);

    private final CaptchaCallback captchaListener = new BindMobileVerifyCallback(this);

    private final LoadingDialog.DialogCallback bindingDialogListener = new BindMobileDialogDismissListener(this);

    /**
     * 绑定
     *
     * @param phone
     * @param smsCode
     * @param captchaCode
     */
    final void bindWithSmsCode(String phone, String smsCode, String captchaCode) {
        // Each call builds a new request and a new callback for this bind attempt.
        new BindSmsRequest(activity, ApiConfig.getDefault(),
                new BindMobileBindCallback(this))
                .bind(phone, smsCode, captchaCode);
    }

    /**
     * 展示验证码
     *
     * @param captchaImage 验证码对象
     */
    final void showCaptcha(CaptchaImage captchaImage) {
        // Stored before decoding, so the captcha counts as loaded even if decoding below fails.
        this.captchaImage = captchaImage;
        byte[] bytes = captchaImage.bytes;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inSampleSize = 1;
            // A failed decode yields null, setDensity then throws and the catch swallows it,
            // leaving no image shown.
            Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            bmp.setDensity(DisplayMetrics.DENSITY_HIGH);
            view.setCaptchaImage(bmp, new BindMobileRefreshCaptchaListener(this));
        } catch (Throwable e) {
        }
    }

    /**
     * 拉取验证码
     */
    final void fetchCaptcha() {
        // 只允许拉取一次验证码
        if (verifyRequested) {
            return;
        }

        // Set before the request, so a second call while the first is pending also returns early.
        verifyRequested = true;

        new CaptchaRequest(activity, ApiConfig.getDefault(), captchaListener).request();
    }

    /**
     * 关闭发送验证码弹框
     */
    final void hideSendingDialog() {
        DialogUtils.dismissDialog(activity, sendingDialog);
    }

    /**
     * 先停掉原来的实时手机号检查任务，启动新的实时手机号检查任务
     */
    final void initAccountCheck() {
        // 先停掉原来的实时检查任务
        AccountCleaner.stopTask(activity, loadingDialogHolder);
        // Stopping the old task first leaves only the task started here running; its handle is
        // kept for the next restart and for onDestroy.
        loadingDialogHolder = AccountCleaner.startTask(activity, new BindMobileInputListener(this));
        view.resetCaptcha();
    }

    /**
     * 绑定
     */
    final void submitMobileBind() {
        KeyboardUtils.hideSoftInput(activity);

        if (view == null) {
            return;
        }

        // Once a bind has started, further submits return here.
        if (binding) {
            return;
        }

        // Stored before validation, so these fields change even when a check below fails.
        countryCode = view.getCountryCode();
        mPhone = view.getMobile();

        // The number is matched against mobilePattern, which follows the country last applied.
        if (!InputValidator.checkPhone(activity, mPhone, countryCode, mobilePattern)) {
            return;
        }

        // 如果已经有验证码输入框，则检查验证码
        if (view.isCaptchaVisible()) {
            // The image code is checked only when its field is visible and a captcha is loaded,
            // whereas sendMobileCode checks it whenever a captcha is loaded.
            String captchaCode = "";
            if (captchaImage != null) {
                captchaCode = view.getCaptcha();
            }
            if (captchaImage != null && !CaptchaUtils.checkCaptcha(activity, captchaCode)) { // 验证码已经存在且输入错误
                return;
            }
        }

        // 检查短信或语音验证码的合法性
        String smsCode = view.getSmsCode();
        if (!CaptchaUtils.checkSmsCode(activity, smsCode, voiceCodeEnabled)) {
            return;
        }

        // From here the bind is committed: the guard flag, the dialog and the disabled submit are
        // all set before the request leaves.
        binding = true;
        bindingDialog = LoadingManager.getInstance().showDialog(activity,
                11, bindingDialogListener);
        view.setSubmitEnabled(false);

        // No separator is added, so the country code string is followed directly by the digits,
        // the same form checkMobileBound uses.
        String fullMobile = countryCode + mPhone;
        // 提交绑定手机号请求
        ApiRequest request = new ApiRequest(activity, ApiConfig.getDefault(), new BindMobileSmsSendCallback(this, fullMobile));
        request.send("CommonAccount.bindMobile", new HashMap<String, String>() {
            {
                put("mobile", fullMobile);
                put("smscode", smsCode);
                // force_bind is the decimal string of forceBindFlag, 0 or 2 as set in this class.
                put("force_bind", String.valueOf(forceBindFlag));
            }
        }, extraParams);
    }

    /**
     * The phone is bound: the user's facts are read with the session the server answered, and
     * the bind ends as BindMobileBindCallback tells.
     */
    final void requestSmsCode(String mobile, String q, String t) {
        // q and t travel as the extra map in place of extraParams, so this call uses the session
        // the caller passes and sends no request parameters.
        HashMap<String, String> cookies = new HashMap<String, String>();
        cookies.put("Q", q);
        cookies.put("T", t);
        final BindMobileBindCallback bindCallback = new BindMobileBindCallback(this);
        new ApiRequest(activity, ApiConfig.getDefault(), new AccountApiCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Only the user info of the reply is passed on.
                bindCallback.onSuccess(response.getUserInfo());
            }

            @Override
            public void onError(int type, int code, String msg, ApiResponse response) {
                // The response object is dropped; only the type, code and message are passed on.
                bindCallback.onError(type, code, msg);
            }
        }).send("UserInfo.get", new HashMap<String, String>(), cookies);
    }

    /**
     * 函数功能:隐藏{@link #bindingDialog}<br>
     */
    final void hideBindingDialog() {
        DialogUtils.dismissDialog(activity, bindingDialog);
    }

    /**
     * 创建携带Q、T的参数Bundle
     */
    public static Bundle createArguments(String q, String t) {
        // Uses the same Q and T keys that onCreate reads here and in BindEmailPresenter.
        Bundle data = new Bundle();
        data.putString("qihoo_account_q", q);
        data.putString("qihoo_account_t", t);
        return data;
    }

    /**
     * 发送手机验证码
     */
    final void sendMobileCode(boolean voiceCode) {
        // Stored before the guards, so even a call that returns early decides what the next
        // sendBindCode requests.
        this.voiceCodeRequested = voiceCode;
        KeyboardUtils.hideSoftInput(activity);

        if (view == null) {
            return;
        }
        // Repeated taps return while a send is marked in progress; the flag is set only after
        // every check passes.
        if (sendingCode) {
            return;
        }

        // 判断手机号码是否合法
        String mobile = view.getMobile();

        if (!InputValidator.checkPhone(activity, mobile, view.getCountryCode(), mobilePattern)) {
            return;
        }

        // 检查验证码
        String captchaCode = "";
        if (captchaImage != null) {
            captchaCode = view.getCaptcha();
        }
        // Unlike submitMobileBind, this checks the image code whenever a captcha is loaded,
        // whatever the field's visibility.
        if (captchaImage != null && !CaptchaUtils.checkCaptcha(activity, captchaCode)) {
            return;
        }

        sendingCode = true;

        sendingDialog = LoadingManager.getInstance().showDialog(activity, 5, sendingDialogListener);
        // The view's country code is prefixed here, so lastMobile and every later step work on the
        // full number.
        checkMobileBound(view.getCountryCode() + mobile);
    }

    /**
     * 查询手机号是否已存在
     */
    private void checkMobileBound(String mobile) {
        // 如果和上次请求的手机号一样，检查是否已经请求过了
        if (mobile.equals(this.lastMobile) && mobileChecked) {
            sendBindCode(mobile);
            return;
        } else {
            // Set before the reply arrives, so a following sendBindCode for this number does not
            // clear captchaCode again.
            this.lastMobile = mobile;
            this.captchaCode = null;
            this.forceBindFlag = 0;
            mobileChecked = false;

            ApiRequest request = new ApiRequest(activity,
                    ApiConfig.getDefault(), new BindMobileMobileCheckCallback(this, mobile));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("mobile", mobile);
            // multi_bind is added only when the arguments enabled it.
            if (multiBindSupported) {
                params.put("multi_bind", "1");
            }
            request.send("CommonAccount.bindMobileCheck", params, extraParams);
        }
    }

    final void sendBindCode(String mobile) {
        String captchaCode = "";
        if (captchaImage != null) {
            captchaCode = view.getCaptcha();
        }

        //正常获得验证码后，有值，否则为空
        String captchaId = "";
        // A captcha id is sent only with typed input; with no captcha or empty input, both the id
        // and the code are empty strings.
        if (captchaImage != null && !TextUtils.isEmpty(captchaCode)) {
            captchaId = captchaImage.captchaId;
        }

        // Built once and reused, so its condition, SMS type and callback stay fixed; only the
        // voice flag below changes per send.
        if (sendCodeRequest == null) {
            sendCodeRequest = new SmsCodeRequest.SmsCodeRequestBuilder(activity).setConfig(ApiConfig.getDefault()).setCondition
                    ("0").setCallback(sendCodeCallback).setSmsType("5").build();
        }

        // Coming through checkMobileBound, the number already equals lastMobile, so this branch
        // fires when forceBindMobile passes a different number, and it clears captchaCode.
        if (!mobile.equalsIgnoreCase(lastMobile)) {
            lastMobile = mobile;
            this.captchaCode = null;
        }

        sendCodeRequest.setVoiceCode(voiceCodeRequested);
        if (this.captchaCode != null) { // 如果captcha_code存在，则只需传递captcha_code
            sendCodeRequest.sendWithCaptchaCode(mobile, this.captchaCode);
        } else { // 否则传递captcha_id和captcha_code
            sendCodeRequest.send(mobile, captchaId, captchaCode);
        }
    }

    /**
     * 强制绑定一个已存在的手机号
     */
    final void forceBindMobile(String mobile) {
        // Marking the number as checked lets a later sendMobileCode for it skip bindMobileCheck,
        // and the next submit then sends force_bind 2.
        mobileChecked = true;
        forceBindFlag = 2;
        sendBindCode(mobile);
    }

    /**
     * 将错误码展示给用户
     */
    final void showError(int error) {
        // The error code is combined with a fixed category value and an empty default before it is
        // shown as a toast.
        ToastManager.getInstance().showToast(activity, ErrorMessages.getErrorMessage(activity, 10002, error, ""));
    }

    /**
     * Confirm dialog built from the sms_voice strings; its buttons are handled by
     * BindMobileConfirmDialogListener.
     */
    protected void showSmsVoiceDialog() {
        DialogHelper.getInstance().showConfirmDialog(activity,
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_title),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_content),
                new BindMobileConfirmDialogListener(this),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_right),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_left));
    }

    /**
     * Same dialog shape built from the voice strings, with the buttons handled by
     * BindMobileRetryDialogListener.
     */
    protected void showVoiceDialog() {
        DialogHelper.getInstance().showConfirmDialog(activity,
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_title),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_content),
                new BindMobileRetryDialogListener(this),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_right),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_left));
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        // The base class sees every result first.
        super.onActivityResult(reqCode, resCode, data);

        if (reqCode == CountrySelectPresenter.REQUEST_CODE_COUNTRY && resCode == Activity.RESULT_OK) {
            // A chosen country is ignored unless overseas numbers were enabled; when it is
            // applied, the view and mobilePattern follow it, while submitMobileBind reads the code
            // back from the view.
            if (overseaSupported) {
                Country country = data.getParcelableExtra("data");
                view.setCountry(country.getCountryCode(), country.getCountryName());
                mobilePattern = country.getPattern();
            }
        } else if (reqCode == REQUEST_FORCE_BIND && resCode == Activity.RESULT_OK && data != null) {
            // 强制绑定返回的手机号
            String mobile = data.getStringExtra("data");
            // The returned number goes straight to sendBindCode with the force flag set, without a
            // new check.
            forceBindMobile(mobile);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        arguments = savedInstanceState;

        actionCallback = (BindMobileActionCallback) savedInstanceState
                .getSerializable("qihoo_account_bind_mobile_callback");

        verifyToken = savedInstanceState.getString("qihoo_account_bind_mobile_vt");

        String q = savedInstanceState.getString("qihoo_account_q");
        String t = savedInstanceState.getString("qihoo_account_t");

        if (!TextUtils.isEmpty(q) && !TextUtils.isEmpty(t)) {
            extraParams = new HashMap<String, String>();
            extraParams.put("Q", q);
            extraParams.put("T", t);
        }

        overseaSupported = savedInstanceState.getBoolean("support_oversea_type", false);

        // The view learns up front whether overseas numbers are allowed, matching the gate in
        // onActivityResult.
        view.setSupportOversea(overseaSupported);

        // 是否支持语音验证码
        voiceCodeEnabled = savedInstanceState.getBoolean("qihoo_account_voice_code_enable", false);

        countryStore = new CountryCodeStore(activity);
        // When a country value is stored, it becomes the starting country, built with the same
        // default digit pattern.
        if (!TextUtils.isEmpty(countryStore.getData())) {
            // 传入默认值
            Country country = new Country("", countryStore.getData(), "\\s*[0-9]{5,15}", "");
            mobilePattern = country.getPattern();
            countryCode = country.getCountryCode();
            view.setCountry(country.getCountryCode(), country.getCountryName());
        }

        // 自动登录过来的手机号和国家码回显
        try {
            // These are applied after the stored country, so an auto-login country overrides it;
            // any exception here is swallowed and onCreate carries on.
            String account = savedInstanceState.getString("_quc_subpage_auto_login_account");
            Country country = savedInstanceState.getParcelable("_quc_subpage_auto_login_country");
            boolean autoLogin = savedInstanceState.getBoolean("_quc_subpage_auto_login");
            if (!TextUtils.isEmpty(account)) {
                view.setMobile(account);
            }
            if (country != null) {
                mobilePattern = country.getPattern();
                countryCode = country.getCountryCode();
                view.setCountry(country.getCountryCode(), country.getCountryName());
            }
            // With auto-login and a number present, an SMS code rather than a voice code is
            // requested at once; this runs before multiBindSupported is read below, so that first
            // check sees its default false.
            if (autoLogin && !TextUtils.isEmpty(account)) {
                sendMobileCode(false);
            }
        } catch (Exception e) {
        }

        multiBindSupported = savedInstanceState.getBoolean("qihoo_account_support_multi_bind", false);
    }

    @Override
    public void onDestroy() {
        // All three dialogs and the number-check task are closed before AccountCleaner is cleared
        // and the base class tears down.
        DialogUtils.closeDialog(sendingDialog);
        DialogUtils.closeDialog(bindingDialog);
        DialogUtils.closeDialog(dialog);

        AccountCleaner.stopTask(activity, loadingDialogHolder);
        AccountCleaner.clear();

        super.onDestroy();
    }


    @Override
    public void onResume() {
        // Listeners are created anew on every resume, each holding this presenter.
        super.onResume();

        // 发送短信验证码
        view.setSendSmsListener(new BindMobileSmsButtonListener(this));

        //收不到验证，重新获取(语音验证码)
        view.setResendListener(new BindMobileResendListener(this));

        view.setSelectCountryListener(new BindMobileSelectZoneListener(this));

        // Submit taps arrive through a CaptchaRefreshCallback, whose refresh hook runs
        // submitMobileBind.
        view.setSubmitListener(new CaptchaRefreshCallback() {
            @Override
            public void onRefreshClick() {
                submitMobileBind();
            }
        });
    }

}
