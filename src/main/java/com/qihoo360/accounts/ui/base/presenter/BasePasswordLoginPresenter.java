/*
 * Adds account-and-password login on top of the shared login flow: submitLogin checks the account,
 * the password and any shown captcha, shows the loading dialog and sends a VerifySmsRequest whose
 * result goes to loginCallback. Arguments read in onCreate set the request's head icon size,
 * security type and user info fields, and the screen's options, each with a default. When
 * verification fails while a captcha is shown, a fresh captcha is requested, and showCaptchaImage
 * stores and displays it so the next submit carries its token. The stats, forget-password and
 * email-activation helpers depend on currentPage, errorCount and the typed password.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.api.auth.CaptchaRequest;
import com.qihoo360.accounts.api.request.VerifySmsRequest;
import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.callback.LoginApiCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.utils.DialogHelper;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.tools.EmailActiveTools;
import com.qihoo360.accounts.ui.base.tools.PwdValidator;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BasePasswordLoginPresenter<T extends PasswordLoginView> extends BaseLoginPresenter<T> {

    /**
     * Page opened from the forget-password prompt; onCreate defaults it to "pri_mobile_find_pwd".
     */
    public String firstFindWay;

    /**
     * 验证码图片
     */
    CaptchaImage captchaImage;

    /**
     * 是否正在获取验证码
     */
    boolean smsRequested;

    /**
     * 对话框
     */
    Dialog dialog = null;

    /**
     * loading dialog 请参考 LoadingDialog
     */
    LoadingDialog pwdLoadingDialog;

    /**
     * 头像大小
     */
    protected String headIconSize = "s";

    /**
     * 登录安全类型
     */
    protected String secType = "bool";

    /**
     * 登录获取的用户信息字段
     */
    protected String userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";

    /**
     * 密码错误次数
     */
    int errorCount = 0;

    /**
     * 手机账号登录是否可用
     */
    private boolean phoneLoginEnabled = true;

    /**
     * 是否显示找回密码按钮
     */
    public boolean findPasswordEnabled = false;

    /**
     * Page name from the arguments; the stats helpers act only on the two login view names.
     */
    String currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each of these three falls back to its default when missing or empty, so the request
        // never gets an empty size, type or field list.
        headIconSize = savedInstanceState.getString("user_head_icon_size");
        if (TextUtils.isEmpty(headIconSize)) {
            headIconSize = "s";
        }
        secType = savedInstanceState.getString("user_login_sec_type");
        if (TextUtils.isEmpty(secType)) {
            secType = "bool";
        }
        userInfoFields = savedInstanceState.getString("user_info_fields");
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
        }
        currentPage = savedInstanceState.getString("qihoo_account_current_page");
        phoneLoginEnabled = savedInstanceState.getBoolean("qihoo_accounts_account_phone_login_enable", true);
        findPasswordEnabled = savedInstanceState.getBoolean("qihoo_account_find_password_enter_enable", false);
        firstFindWay = savedInstanceState.getString("qihoo_accounts_account_find_pwd_first_way", "pri_mobile_find_pwd");
    }

    /**
     * 显示图片验证码
     */
    final void showCaptchaImage(CaptchaImage image) {
        // Storing the image first makes submitLogin demand a captcha from now on, even if the
        // decode below fails.
        captchaImage = image;
        byte[] data = image.bytes;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opt.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
            // A null bitmap throws here and the catch drops it, leaving the old captcha on screen.
            bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
            view.showCaptcha(bitmap, captchaCallback);
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * 验证码刷新回调
     */
    private CaptchaRefreshCallback captchaCallback = new PasswordLoginRefreshListener(this);

    /**
     * 请求图片验证码回调
     */
    private final CaptchaCallback loginResultCallback = new PasswordLoginListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();

        DialogUtils.closeDialog(dialog);
        // Both the generic dialog and the captcha loading dialog are closed, so neither outlives
        // the presenter.
        DialogUtils.closeDialog(pwdLoadingDialog);
    }

    /**
     * 验证码点击回调
     */
    private CaptchaRefreshCallback resumeCallback = new PasswordLoginCaptchaRefreshListener(this);

    @Override
    public void onResume() {
        super.onResume();
        // Re-registered on every resume so captcha taps reach this presenter.
        view.setOnCaptchaClickListener(resumeCallback);
    }

    /**
     * 跳转到邮箱激活
     */
    final void submitEmailActive() {
        // The typed password is saved for the email activation page before navigating there.
        EmailActiveTools.setPassword(activity, view.getPassword());
        navigateTo("qihoo_account_register_email_active", null);
    }

    final void showForgetPwdDialog() {
        // The prompt appears only from the second counted failure: errorCount 2 shows it, 1 does
        // not; confirming opens the firstFindWay page.
        if (errorCount >= 2) {
            DialogHelper.getInstance().showTitleDialog(activity, ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_error_title_forget_pwd),
                new Runnable() {
                    @Override
                    public void run() {
                        navigateTo(firstFindWay, null); //跳转到找回密码页面
                    }
                }, ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_error_btn_find_pwd), ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_error_btn_cancel));

        }
    }

    /**
     * 根据页面上报登录失败统计
     */
    final void reportLoginFail(String currentPage, String error) {
        // Pages other than the two login views report nothing, and so does an empty page name.
        if (TextUtils.isEmpty(currentPage)) {
            return;
        }
        Map<String, String> values = new HashMap<String, String>();
        values.put("error", error);
        switch (currentPage) {
            case "qihoo_account_phone_pwd_login_view":
                AccountStats.getInstance().trackEventWithValues("mobileLogin_loginFail_jk", values);
                break;
            case "qihoo_account_login_view":
                AccountStats.getInstance().trackEventWithValues("accountLogin_loginFail_jk", values);
                break;

        }
    }

    /**
     * 根据页面上报登录成功统计
     */
    final void reportLoginSuccess(String currentPage) {
        if (TextUtils.isEmpty(currentPage)) {
            return;
        }
        switch (currentPage) {
            case "qihoo_account_phone_pwd_login_view":
                AccountStats.getInstance().trackEvent("mobileLogin_loginSuccess_jk");
                break;
            case "qihoo_account_login_view":
                AccountStats.getInstance().trackEvent("accountLogin_loginSuccess_jk");
                break;

        }
    }

    final void showErrorToast(int errType) {
        String first = "";
        ToastManager.getInstance().showToast(activity, ErrorMessages.getErrorMessage(activity, 10002, errType, first));
        IAccountListener listener = accountListener;
    }

    @Override
    public void onVerifyError(int type, int errorCode, String msg, JSONObject data) {
        super.onVerifyError(type, errorCode, msg, data);
        // A failure while a captcha is shown fetches a new one, so the next attempt is answered
        // against a fresh image.
        if (captchaImage != null) {
            requestLoginCaptcha();
        }
    }

    /**
     * 请求验证码
     */
    protected void requestLoginCaptcha() {
        // While a request is pending, repeat calls return; the loading dialog uses type 9 and the
        // shared loading callback.
        if (smsRequested) {
            return;
        }
        smsRequested = true;
        pwdLoadingDialog = LoadingManager.getInstance().showLoading(activity, 9, loadingCallback);
        new CaptchaRequest(activity, ApiConfig.getDefault(), loginResultCallback).request();
    }

    /**
     * 用户通过账号+密码登录
     */
    public final void submitLogin() {

        KeyboardUtils.hideSoftInput(activity);
        // The keyboard is hidden even when there is no view to read.
        if (view == null) {
            return;
        }

        if (loggingIn) {
            return;
        }

        final String account = view.getAccount();
        final String password = view.getPassword();
        if (!InputValidator.checkAccount(activity, account)) {
            return;
        }

        if (!PwdValidator.checkPassword(activity, password)) {
            return;
        }

        // The token is sent only with a non-empty answer to a shown captcha; with no image both
        // values are empty strings.
        final String securityCode = (captchaImage != null) ? view.getCaptcha() : "";
        final String token = (captchaImage == null || TextUtils.isEmpty(securityCode)) ? "" : captchaImage.captchaToken;
        if (captchaImage != null && !CaptchaUtils.checkCaptcha(activity, securityCode)) {
            return;
        }

        // Set before the request so repeated taps return at the loggingIn check until hideLoading
        // clears it.
        loggingIn = true;
        loadingDialog = LoadingManager.getInstance().showLoading(activity, 1, loadingCallback);
        // Arguments go in this order: account, password, captcha token, captcha answer, then the
        // three values from onCreate.
        new VerifySmsRequest(activity, ApiConfig.getDefault(), loginCallback).request(account, password, token, securityCode, headIconSize, secType, userInfoFields);
    }

    /**
     * 登录回调
     */
    private final LoginApiCallback loginCallback = new PasswordLoginCallback(this);

}
