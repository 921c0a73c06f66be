/*
 * Runs the registration step after the number is entered: onCreate reads the number, region,
 * captcha values and token from the bundle and starts a countdown. requestSms then sends SMS or
 * voice codes through one reused SmsCodeRequest. sendSmsCode checks the number, code and password,
 * shows a loading dialog and starts a RegisterCheckRequest. submitBind sends the
 * MobileRegisterRequest with the full number, password, code, icon size and user-info fields. The
 * requesting and submitting flags each block repeat sends, and needVoice carries the last send
 * mode into the captcha screen. onCreate must run first because the other methods depend on
 * mPhone, country and countryCode.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.qihoo360.accounts.api.auth.MobileRegisterRequest;
import com.qihoo360.accounts.api.auth.RegisterCheckRequest;
import com.qihoo360.accounts.api.request.SmsCodeRequest;
import com.qihoo360.accounts.api.auth.callback.LoginCallback;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.res.ResourceReadUtils;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.utils.DialogHelper;
import com.qihoo360.accounts.ui.base.util.CountdownTask;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.tools.ConfirmDialog;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.tools.PwdValidator;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.util.store.ActivityDataProvider;
import com.qihoo360.accounts.ui.base.tools.store.CountryCodeStore;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

public class MobileRegisterPresenter extends BasePresenter<MobileRegisterView> {
    private static final String TAG = "MobileRegister";

    private LoadingDialog verifyDialog;
    /**
     * The loading dialog shown while sendSmsCode runs, closed by dismissVoiceDialog and onDestroy.
     */
    private LoadingDialog voiceDialog;
    private SmsCodeRequest smsRequest;
    ActivityDataProvider regionProvider;
    private CountryCodeStore clipboardReader;
    Bundle arguments;
    boolean requesting = false;
    String verifyToken = null;
    /**
     * Raised only after every check in sendSmsCode passes; while true, further submits return at
     * once.
     */
    boolean submitting = false;
    boolean voiceEnabled = false;
    /**
     * Written at the start of every requestSms call and forwarded as "key.need.voice" by
     * launchSmsVerify.
     */
    boolean needVoice = false;
    String mPhone;
    Country country;
    String countryCode;
    /**
     * Only one registration is held: startVoiceVerify unregisters the old one before registering a
     * new one, and onDestroy unregisters it.
     */
    private CountdownTask progressHandler;

    private final LoadingDialog.DialogCallback captchaListener = new PendingDialogListener(this);
    private final SmsCallback smsCallback = new RegisterSmsCallback(this);
    private final LoginCallback registerCallback = new RegisterCallback(this);
    private final LoadingDialog.DialogCallback voiceListener = new SubmitPendingDialogListener(this);
    private MobileRegisterRequest bindRequest;
    private String captchaSc;
    private String captchaUc;
    private String headIconSize;
    private String userInfoFields;
    Dialog errorDialog;
    IAccountListener accountListener;

    /**
     * Any result with this code restarts the countdown, whatever the result code is.
     */
    public static final int REQUEST_CODE_VOICE = 11;

    final void handleRegisterError(int errorType, int errorCode, String message) {
        if (errorCode == 1106) {
            // Uses the countryCode and mPhone fields set in onCreate, not the view's inputs.
            CharSequence info = buildPhoneErrorMessage(countryCode + mPhone);
            errorDialog = ConfirmDialog.getInstance().show(activity, new SmsLoginDialogListener(this),
                    2, errorType, 201013, info);
        } else {
            // The external listener is told about every error except 1106, which only gets the
            // dialog.
            if (accountListener != null) {
                accountListener.handleRegisterError(errorType, errorCode,message);
            }
            ToastManager.getInstance().showToast(activity, ErrorMessages.getErrorMessage(activity, errorType, errorCode, message));
        }
    }

    public static Bundle createEmailBundle(boolean tip) {
        Bundle b = new Bundle();
        b.putBoolean("qihoo_account_register_sms_from_email", tip);
        return b;
    }

    /**
     * 构造错误弹出框的提示信息，自定义手机号码颜色
     */
    private CharSequence buildPhoneErrorMessage(String phone) {
        SpannableString sPhone = new SpannableString(phone);
        // The colour spans the whole number, and EXCLUSIVE_EXCLUSIVE keeps the strings appended
        // after it uncoloured.
        sPhone.setSpan(new ForegroundColorSpan(view.getPhoneColor()), 0, phone.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(ResourceReadUtils.getString(activity, R.string.qihoo_accounts_dialog_error_reg_mobile_message_default_first));
        ssb.append(sPhone);
        ssb.append(ResourceReadUtils.getString(activity, R.string.qihoo_accounts_dialog_error_reg_message_default_last));
        ssb.append(ResourceReadUtils.getString(activity, R.string.qihoo_accounts_dialog_error_reg_message_prompt_last));

        return ssb;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_VOICE) {
            startVoiceVerify();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be non-null: every following read uses it without a check.
        arguments = savedInstanceState;
        // A missing key yields null. A value of another type throws ClassCastException, which is
        // caught and also leaves the listener null.
        try {
            accountListener = (IAccountListener) arguments.getSerializable("qihoo_account_callback_listener");
        } catch (Exception e) {
            accountListener = null;
        }
        headIconSize = arguments.getString("user_head_icon_size");
        // Empty or missing values fall back to "s" for the head icon size and to the fixed field
        // list.
        if (TextUtils.isEmpty(headIconSize)) {
            headIconSize = "s";
        }
        userInfoFields = arguments.getString("user_info_fields");
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
        }
        regionProvider = new ActivityDataProvider(activity);
        clipboardReader = new CountryCodeStore(activity);

        mPhone = arguments.getString("key.sms.mobile", "");
        // The region is chosen in order: the bundled country, then a non-empty stored value with
        // the generic 5–15 digit pattern, then the default country. countryCode is always taken
        // from the chosen one.
        if (arguments.getParcelable("key.sms.country") != null) {
            country = arguments.getParcelable("key.sms.country");
            countryCode = country.getCountryCode();
        }
        else if (!TextUtils.isEmpty(clipboardReader.getData())) {
            country = new Country("", clipboardReader.getData(), "\\s*[0-9]{5,15}", "");
            countryCode = country.getCountryCode();
        }
        // 默认的国家信息
        else {
            country = CountryUtils.getDefaultCountry(activity);
            countryCode = country.getCountryCode();
        }
        voiceEnabled = arguments.getBoolean("qihoo_account_voice_code_enable", false);
        TextUtils.isEmpty(clipboardReader.getData());

        // A non-null token makes requestSms use sendWithToken; otherwise these two captcha values
        // are sent.
        captchaUc = arguments.getString("key.sms.captcha_uc");
        captchaSc = arguments.getString("key.sms.captcha_sc");
        verifyToken = arguments.getString("key.sms.vt");

        // The countdown starts as soon as the screen is created, before any send from this screen.
        startVoiceVerify();
    }

    final void startVoiceVerify() {
        // Dropping the previous registration first means repeated calls, for example from
        // onActivityResult, never leave two listeners active.
        AccountCleaner.unregister(activity, progressHandler);
        progressHandler = AccountCleaner.register(activity, new TextChangeListener(this));

        view.startCountDown();
    }

    @Override
    public void onDestroy() {
        DialogUtils.closeDialog(verifyDialog);
        DialogUtils.closeDialog(voiceDialog);
        // The countdown registration is dropped before AccountCleaner.release runs.
        AccountCleaner.unregister(activity, progressHandler);

        AccountCleaner.release();
        DialogUtils.closeDialog(errorDialog);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        view.setSendSmsAction(new SendCodeClickListener(this));
        view.setRegisterAction(new SubmitClickListener(this));
    }

    final void requestSms(boolean isVoice) {
        // The flag is stored before the guards run, so even a call that returns early changes the
        // mode later forwarded by launchSmsVerify.
        this.needVoice = isVoice;
        KeyboardUtils.hideSoftInput(activity);

        if (view == null) return;
        if (requesting) return;

        if (country == null) return;
        // The number validated is the bundled mPhone, not anything typed on this screen, together
        // with the chosen country's own pattern.
        if (!InputValidator.isPhoneValid(activity, mPhone,  countryCode, country.getPattern()))
                return;

        requesting = true;
        // The loading dialog uses type 5 and reports to captchaListener.
        verifyDialog = LoadingManager.getInstance().showLoading(activity, 5, captchaListener);

        // 构造发送验证码请求的实例
        if (smsRequest == null) {
            smsRequest = new SmsCodeRequest.Builder(activity)
                    .setClientConfig(ApiConfig.getInstance())
                    .setCondition("2")
                    .setScene("2")
                    .setListener(smsCallback)
                    .build();
        }

        // The request object is reused, so the voice setting must be applied again on every send.
        smsRequest.setVoiceEnabled(this.needVoice);

        String fullPhone = country.getCountryCode() + mPhone;

        // 带图片验证码发送
        if (verifyToken != null) {
            smsRequest.sendWithToken(fullPhone, verifyToken);
        } else {
            smsRequest.sendWithCaptcha(fullPhone, captchaSc, captchaUc);
        }
    }

    final void launchSmsVerify(Country country, String phone) {
        Bundle args = CaptchaVerifyPresenter.createArgs(SmsVerifyTag.REGISTER, country, phone);

        // These arguments mark the screen as opened from verification, pass the current voice
        // mode, and select REGISTERSMS mode.
        args.putBoolean("key.source.verify", true);
        args.putBoolean("key.need.voice", needVoice);
        args.putString("qihoo_account_verify_mode", CaptchaVerifyPresenter.VerifyMode.REGISTERSMS.name());

        view.openCaptchaVerify(args);
    }

    final void dismissVerifyDialog() {
        DialogUtils.dismissDialog(activity, verifyDialog);
    }

    final void sendSmsCode() {
        KeyboardUtils.hideSoftInput(activity);

        if (view == null) return;
        // The checks run in order: guard, country, number, code, password. The first failure
        // returns without raising submitting.
        if (submitting) return;

        if (country == null) return;
        if (!InputValidator.isPhoneValid(activity, mPhone, countryCode, country.getPattern()))
            return;

        String verifyCode = view.getSmsCode();
        // voiceEnabled is passed on so that the code check can allow for voice codes.
        if (!CaptchaUtils.isSmsCodeValid(activity, verifyCode, voiceEnabled)) return;

        String psw = view.getPassword();
        if (!PwdValidator.isPasswordValid(activity, psw)) return;

        submitting = true;
        voiceDialog = LoadingManager.getInstance().showLoading(activity, 2, voiceListener);

        // A new check request is built on every submit; it receives the bare mPhone without the
        // country code.
        RegisterCheckRequest t = new RegisterCheckRequest(activity, ApiConfig.getInstance(), new SuccessErrorCallback(this));
        t.check(mPhone, view.getPassword());
    }

    final void dismissVoiceDialog() {
        DialogUtils.dismissDialog(activity, voiceDialog);
    }

    final void submitBind() {
        if (bindRequest == null) {
            // Built once and reused, with registerCallback receiving the result.
            bindRequest = new MobileRegisterRequest(activity,  ApiConfig.getInstance(), registerCallback);
        }

        if (null != bindRequest) {
            // The full number is countryCode + mPhone. For example, "86" and "13800138000" give
            // "8613800138000". The password and code are read from the view at the moment of the
            // call.
            bindRequest.register(countryCode + mPhone, view.getPassword(), view.getSmsCode(), headIconSize, userInfoFields);
        }
    }

    final void showSmsVoiceDialog() {
        // Uses the sms_voice title, content and button strings, wired to
        // VoiceConfirmDialogListener.
        DialogHelper.getInstance()
                .showConfirmDialog(activity, ResourceReadUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_title),
                        ResourceReadUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_content),
                        new VoiceConfirmDialogListener(this),
                        ResourceReadUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_right),
                        ResourceReadUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_left));
    }

    final void showVoiceDialog() {
        // Uses the voice title, content and button strings, wired to SmsConfirmDialogListener.
        DialogHelper.getInstance()
                .showConfirmDialog(activity, ResourceReadUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_title),
                        ResourceReadUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_content),
                        new SmsConfirmDialogListener(this),
                        ResourceReadUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_right),
                        ResourceReadUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_left));
    }
}
