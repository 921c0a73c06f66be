/*
 * Drives a screen that binds an email address to the account whose Q and T values onCreate reads
 * from the arguments bundle. The user first asks for a code: sendEmailCode checks the address,
 * shows a sending dialog and sends through one reused EmailCodeRequest. That request carries
 * either a kept captchaCode or the typed image code with its captchaId. verifyBindEmail then
 * checks the image code, the email code and the address before it sends the bind request. Replies
 * and button taps arrive through helper listener objects that each receive this presenter.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qihoo360.accounts.api.auth.CaptchaRequest;
import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.contract.BindEmailContract;
import com.qihoo360.accounts.ui.base.settings.BindEmailSetting;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

public class BindEmailPresenter extends BasePresenter<BindEmailContract> {
    private static final String TAG = "FindPwdPresenter";

    /**
     * Only results with this request code and a result code of 1 are handled in onActivityResult.
     */
    private final int REQUEST_CODE = 241;
    private IAccountListener accountListener;
    /**
     * Q and T values from the arguments bundle, passed to both the code request and the bind
     * request.
     */
    private String accountQuery;
    private String accountToken;
    private String mQid;

    private String headIconSize;
    private String userInfoFields;

    private LoadingDialog sendingDialog;
    /**
     * Built on the first sendEmailCode call and reused after that, so its callback and settings
     * are fixed once.
     */
    private EmailCodeRequest sendCodeRequest;

    /**
     * 验证码是否正在发送
     */
    boolean codeSending = false;

    LoadingDialog tipDialog;

    /**
     * 当前的邮箱账户
     */
    String email;

    /**
     * 当前显示的验证码
     */
    private CaptchaImage captchaImage = null;

    /**
     * 是否发起过验证码请求。一次发起验证码后不允许再发起。
     */
    boolean verifyRequested = false;

    /**
     * 上一次发送验证码的邮箱，如果改变，请求验证码的状态需要重置
     */
    private String lastEmail = "";

    // 接口调用需要验证码，如果已有验证码，即作为参数带入
    String captchaCode = null;

    /**
     * 验证码弹框监听器
     */
    final LoadingDialog.DialogCallback captchaDialogListener = new BindEmailCaptchaDialogListener(this);

    /**
     * 绑定邮箱结果监听器
     */
    BindEmailSetting.Callback2 bindListener = new BindEmailResultListener(this);

    /**
     * 发送邮件过程弹框监听器
     */
    private final LoadingDialog.DialogCallback sendDialogListener = new BindEmailSendDialogListener(this);

    /**
     * 发送邮箱操作监听器
     */
    private final EmailCodeRequest.EmailCallback sendCodeListener = new BindEmailSendCodeListener(this);

    /**
     * 展示验证码
     *
     * @param captchaImage 验证码对象
     */
    final void showCaptcha(CaptchaImage captchaImage) {
        // The captcha is stored before decoding, so both send and verify treat it as loaded even
        // if decoding below fails.
        this.captchaImage = captchaImage;
        byte[] bytes = captchaImage.bytes;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inSampleSize = 1;
            // If the bytes cannot be decoded, decodeByteArray returns null and setDensity throws;
            // the catch swallows it, so no image is shown and nothing is reported.
            Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            bmp.setDensity(DisplayMetrics.DENSITY_HIGH);
            view.showCaptchaImage(bmp, new BindEmailRefreshCaptchaListener(this));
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

        // The flag is set before the request leaves, so a second call made while the first is
        // pending also returns early.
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
     * 确定绑定邮箱
     */
    final void verifyBindEmail() {
        KeyboardUtils.hideSoftInput(activity);

        if (view == null) {
            return;
        }

        // 如果已经有验证码输入框，则检查验证码
        if (view.isImageCodeVisible()) {
            // The image code is checked only when its field is visible and a captcha is loaded; a
            // visible field with no captchaImage passes.
            String captchaCode = "";
            if (captchaImage != null) {
                captchaCode = view.getImageCode();
            }
            if (captchaImage != null && !CaptchaUtils.checkCaptcha(activity, captchaCode)) { // 验证码已经存在且输入错误
                return;
            }
        }

        // Checks run as captcha, email code, address, and the first failing check returns before
        // anything is sent.
        String smsCode = view.getCodeInput();
        if (!CaptchaUtils.checkEmailCode(activity, smsCode)) {
            return;
        }

        // 检查输入的邮箱是否合法
        String email = view.getEmail();
        if (!InputValidator.checkEmail(activity, email)) {
            return;
        }

        // Only reached when every check passed; this method does not enable submit again.
        view.setSubmitEnabled(false);

        // 调用绑定邮箱操作
        new BindEmailSetting.Builder(activity)
                .setCallback(bindListener)
                .build().bindEmail(accountQuery, accountToken, email, smsCode);
    }

    /**
     * 发送邮箱验证码
     */
    final void sendEmailCode() {
        KeyboardUtils.hideSoftInput(activity);

        // Repeated taps return here while a send is marked in progress; the flag is set only after
        // the address passes, so an invalid address never blocks sending.
        if (codeSending) {
            return;
        }

        // 判断输入的邮箱账户是否合法
        email = view.getEmail();
        if (!InputValidator.checkEmail(activity, email)) {
            return;
        }

        String captchaCode = "";
        if (captchaImage != null) {
            captchaCode = view.getImageCode();
        }

        //正常获得验证码后，有值，否则为空
        String captchaId = "";
        // A captchaId goes out only with typed input: with a loaded captcha and input ab12, the id
        // and ab12 are sent; with empty input both stay empty strings.
        if (captchaImage != null && !TextUtils.isEmpty(captchaCode)) {
            captchaId = captchaImage.captchaId;
        }

        // Set before the dialog and the request; this method never clears it.
        codeSending = true;
        sendingDialog = LoadingManager.getInstance().showDialog(activity,
                5, sendDialogListener);

        if (sendCodeRequest == null) {
            sendCodeRequest = new EmailCodeRequest.EmailCodeRequestBuilder(activity)
                    .setAccountConfig(ApiConfig.getDefault())
                    .setCallback(sendCodeListener)
                    .setApiAction("CommonAccount.sendCodeByEmail")
                    .setCondition("2")
                    .build();
        }

        // Compared ignoring case, so switching from a@b to A@B keeps the stored captchaCode; any
        // other address clears it, and the typed id and code are sent instead.
        if (!email.equalsIgnoreCase(lastEmail)) {
            lastEmail = email;
            this.captchaCode = null;
        }

        if (this.captchaCode != null) { // 如果captcha_code存在，则只需传递captcha_code
            sendCodeRequest.verifyEmailCode(email, accountQuery, accountToken, null, null, this.captchaCode);
        } else { // 否则传递captcha_id和captcha_code
            sendCodeRequest.verifyEmailCode(email, accountQuery, accountToken, captchaId, captchaCode, null);
        }
    }

    /**
     * 将错误码展示给用户
     */
    final void showError(int error) {
        // The error code is combined with a fixed category value and an empty default before it is
        // shown as a toast.
        ToastManager.getInstance().showToast(activity, ErrorMessages.getErrorMessage(activity, 10002, error, ""));
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        if (reqCode == REQUEST_CODE && resCode == 1) {
            // Handled 200 ms later, on a Handler bound to the calling thread's looper, by a task
            // holding this presenter, the result code and the data.
            new Handler().postDelayed(new BindEmailActivityResultTask(this, resCode, data), 200);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing value casts to null; a value of another type throws ClassCastException,
            // which is caught so the listener ends up null.
            accountListener = (IAccountListener) savedInstanceState.getSerializable("qihoo_account_callback_listener");
        } catch (Exception e) {
            accountListener = null;
        }

        accountQuery = savedInstanceState.getString("qihoo_account_q");
        accountToken = savedInstanceState.getString("qihoo_account_t");
        mQid = savedInstanceState.getString("qihoo_account_qid");

        headIconSize = savedInstanceState.getString("user_head_icon_size");
        // A missing or empty size falls back to s.
        if (TextUtils.isEmpty(headIconSize)) {
            headIconSize = "s";
        }

        userInfoFields = savedInstanceState.getString("user_info_fields");
        // Missing or empty fields fall back to this fixed comma-separated list.
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
        }
    }

    /**
     * 拉取验证码监听器
     */
    private final CaptchaCallback captchaListener = new BindEmailCaptchaListener(this);

    @Override
    public void onDestroy() {
        // Both dialogs this presenter can hold are closed and AccountCleaner is cleared before the
        // base class tears down.
        DialogUtils.closeDialog(sendingDialog);
        AccountCleaner.clear();

        DialogUtils.dismissDialog(activity, tipDialog);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new listener object wrapping this presenter is installed on every resume.
        view.setBindEmailListener(new BindEmailConfirmListener(this));

        view.setOnTitleBarBackClickListener(new BindEmailTitleBackListener(this));

        view.setCodeCallback(new BindEmailSendCodeClickListener(this));
    }
}
