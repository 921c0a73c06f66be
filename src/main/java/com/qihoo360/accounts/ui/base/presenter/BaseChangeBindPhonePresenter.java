/*
 * Drives the screen for changing an account's bound mobile number. onCreate reads the original
 * number and two account credentials from the bundle that buildArguments produces, and onResume
 * wires the view's back, confirm and SMS buttons to listener objects built around this presenter.
 * Sending a code goes through startSmsVerify, which checks any image captcha, shows a loading
 * dialog and calls sendSmsCode; that method builds one SendSmsCodeSetting lazily and sends with
 * accountQ and accountT. The captcha image, countdown task and loading dialog live in fields so
 * those listener objects can act on them. checkSecWay posts the entered code to the server with
 * the credentials as Q and T cookies.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.CaptchaRequest;
import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.settings.SendSmsCodeSetting;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.CountdownTask;
import com.qihoo360.accounts.ui.base.utils.DialogHelper;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.d.BindMobileView;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import java.util.HashMap;

/**
 * 修改绑定手机号
 */
public class BaseChangeBindPhonePresenter extends BasePresenter<BindMobileView> {

    public static final String TAG = "BaseChangeBindPhonePresenter";

    /**
     * Bundle key written by buildArguments and read back in onCreate for the original number.
     */
    public static final String DEFAULT_PHONE_KEY = "default_phone_number";
    public static final String ACCOUNT_OBJ_KEY = "account_obj";

    /**
     * 原手机号
     */
    protected String defaultPhone;

    /**
     * 携带给后端的2个参数
     */
    protected String accountQ;
    /**
     * Both values go out as the Q and T cookies in checkSecWay and as the first two arguments of
     * every SMS send in sendSmsCode.
     */
    protected String accountT;

    /**
     * captcha
     */
    protected String captchaCode = null;
    /**
     * Becomes non-null once showCaptchaImage runs; from then on sendSmsCode and startSmsVerify
     * read and check the typed captcha, and the image's captchaToken travels with it. A non-null
     * captchaCode instead switches sendSmsCode to the plain sendSmsCode call.
     */
    protected CaptchaImage captchaImage = null;

    /**
     * LoadingDialog，用于发送短信验证码的流程。
     */
    protected LoadingDialog loadingDialog;

    /**
     * Guard for requestSmsCode: while it is true, further calls return without starting a second
     * captcha request.
     */
    boolean smsRequested = false;

    /**
     * Set by startSmsVerify once its checks pass, so later taps return early until something
     * clears it.
     */
    protected boolean checkStarted = false;
    protected boolean voiceCodeEnabled = false;
    /**
     * Copied from the startSmsVerify argument and applied to bindSettings before each send.
     */
    protected boolean voiceCodeSelected = false;

    /**
     * 是否第一次启动
     */
    protected boolean firstTime = true;

    /**
     * Writes the callback, both credentials and the original number under the same keys onCreate
     * reads, so the two methods must change together.
     */
    public static Bundle buildArguments(BindMobileActionCallback callback, String qid, String token, String defaultPhone) {
        Bundle args = new Bundle();
        args.putSerializable("qihoo_account_bind_mobile_callback", callback);
        args.putString("qihoo_account_q", qid);
        args.putString("qihoo_account_t", token);
        args.putString(DEFAULT_PHONE_KEY, defaultPhone);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle passed in is treated as the screen arguments, so it must be non-null; the
        // voice flag is not written by buildArguments and falls back to false unless the caller
        // adds it.
        defaultPhone = savedInstanceState.getString(DEFAULT_PHONE_KEY);
        accountQ = savedInstanceState.getString("qihoo_account_q");
        accountT = savedInstanceState.getString("qihoo_account_t");
        view.setMobile(defaultPhone);
        voiceCodeEnabled = savedInstanceState.getBoolean("qihoo_account_voice_code_enable", false);
    }

    /**
     * Decodes the captcha bytes at full size (sample size 1) in ARGB_8888 and marks the bitmap as
     * high density before handing it to the view with a refresh listener. captchaImage is stored
     * before decoding, so even when decoding fails later sends still require a captcha.
     */
    final void showCaptchaImage(CaptchaImage image) {
        captchaImage = image;
        byte[] data = image.bytes;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opt.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
            // A null bitmap from decodeByteArray makes this call throw; the catch below swallows
            // it and the view is left unchanged.
            bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
            view.showCaptcha(bitmap, new ChangeBindPhoneRefreshListener(this));
        } catch (Throwable e) {
            // ignore
        }
    }

    final void restartLoading() {
        // Cancelling first keeps at most one countdown held in pendingTask, so a restart never
        // leaves an older countdown running alongside.
        AccountCleaner.cancelCountdown(activity, pendingTask);
        pendingTask = AccountCleaner.startCountdown(activity, new ChangeBindPhoneInputListener(this));
        view.onCountdownStart();
    }
    
    /**
     * 请求图片验证码
     */
    final void requestSmsCode() {
        if (smsRequested) {
            return;
        }
        smsRequested = true;
        // The fetched captcha is delivered to phoneCallback.
        new CaptchaRequest(activity, ApiConfig.getDefault(), phoneCallback).request();
    }
    /**
     * 隐藏loading
     */
    final void dismissLoading() {
        DialogUtils.dismissDialog(activity, loadingDialog);
    }

    /**
     * 校验安全手机的短信验证码
     */
    final void checkSecWay(String smsCode) {
        // The server's answer goes to a ChangeBindPhoneSendListener holding this presenter.
        ApiRequest request = new ApiRequest(activity, ApiConfig.getDefault(), new ChangeBindPhoneSendListener(this));
        HashMap<String, String> cookies = new HashMap<>();
        cookies.put("Q", accountQ);
        cookies.put("T", accountT);
        // The code is checked as a secure-mobile code for the modifyMobile operation; the
        // anonymous map captures smsCode, which is effectively final.
        request.request("CommonAccount.checkSecWay", new HashMap<String, String>() {
            {
                put("vtype", "secMobile");
                put("vc", smsCode);
                put("sensop", "modifyMobile");
            }
        }, cookies);
    }

    final void showErrorToast(int errType) {
        String first = "";
        // Uses message category 10002 with the given error type and an empty fallback text.
        ToastManager.getInstance().showToast(activity, ErrorMessages.getErrorMessage(activity, 10002, errType, first));
    }

    /**
     * 发送短信验证码
     */
    private SendSmsCodeSetting bindSettings;

    /**
     * Created once per presenter and handed to the loading dialog in startSmsVerify.
     */
    protected final LoadingDialog.DialogCallback dialogCallback = new ChangeBindPhoneDismissListener(this);

    /**
     * Receives the result of every send made through bindSettings.
     */
    protected final SmsCallback secCallback = new ChangeBindPhoneCodeListener(this);

    /**
     * 倒计时任务
     */
    private CountdownTask pendingTask;

    private final CaptchaCallback phoneCallback = new ChangeBindPhoneLoginListener(this);

    protected void showSmsVoiceDialog() {
        // Arguments run title, content, button listener, then the right and left button labels.
        DialogHelper.getInstance().showDialog(activity, ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_title)
            , ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_content), new ChangeBindPhoneExitDialogListener(this)
            , ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_right)
            , ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_left));
    }

    protected void showVoiceDialog() {
        DialogHelper.getInstance().showDialog(activity, ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_title)
            , ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_content)
            , new ChangeBindPhoneBackDialogListener(this)
            , ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_right)
            , ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_left));
    }

    protected void sendSmsCode() {
        // The typed captcha is read only when an image is shown, and the token is sent only when
        // both an image and a non-empty answer exist; with no image both captcha and token are
        // empty strings.
        final String captcha = (captchaImage != null) ? view.getCaptcha() : "";
        final String token = (captchaImage == null || TextUtils.isEmpty(captcha)) ? "" : captchaImage.captchaToken;
        // Repeats the startSmsVerify check so a direct call to this method is validated too.
        if (captchaImage != null && !CaptchaUtils.checkCaptcha(activity, captcha)) {
            return;
        }
        if (bindSettings == null) {
            // Built on the first send with condition type "1" and SMS scene "7", then reused; only
            // the voice mode changes between sends.
            bindSettings = new SendSmsCodeSetting.Builder(activity).setConditionType("1")
                .setConfig(ApiConfig.getDefault()).setSmsScene("7").setCallback(secCallback).build();
        }
        bindSettings.setVoiceMode(voiceCodeSelected);
        // A stored captchaCode takes precedence over the image captcha and its token.
        if (captchaCode != null) {
            bindSettings.sendSmsCode(accountQ, accountT, captchaCode, null);
        } else {
            bindSettings.sendSmsCodeWithSc(accountQ, accountT, token, captcha, null);
        }
    }

    protected void startSmsVerify(boolean isTypeVoice) {
        // The voice choice is recorded and the keyboard hidden even when a check is already under
        // way.
        voiceCodeSelected = isTypeVoice;

        KeyboardUtils.hideSoftInput(activity);
        if (checkStarted) {
            return;
        }

        final String captcha = (captchaImage != null) ? view.getCaptcha() : "";
        if (captchaImage != null && !CaptchaUtils.checkCaptcha(activity, captcha)) {
            return;
        }

        // Set only after the captcha passes, so a rejected captcha leaves the user free to retry.
        checkStarted = true;

        loadingDialog = LoadingManager.getInstance().showLoading(activity, 5, dialogCallback);
        sendSmsCode();
    }

    @Override
    public void onResume() {
        // Listeners are rebuilt on every resume, each given this presenter.
        view.setOnBackPressedListener(new ChangeBindPhoneBackAction(this));

        view.setOnTitleBarBackClickListener(new ChangeBindPhoneBackClickListener(this));

        view.setBtnConfirmListener(new ChangeBindPhoneSubmitClickListener(this));
        view.setSmsButtonListener(new BindNewPhoneSmsButtonListener(this));
    }
}
