/*
 * Runs a password reset that is confirmed by an emailed code. sendVerifyCode reads from the view
 * whether a verified email exists and asks the server for a code. submitNewPassword validates the
 * captcha, the code and the new password, then sends the RSA-encrypted password to
 * CommonAccount.checkWeakPwd with a callback that holds the plain password and the code.
 * findAccountPwd sends the code and the MD5 of the password to CommonAccount.findAccountPwd.
 * handleUserInfoResponse turns a response into a LoginResult for the listener or the activity. The
 * flags sendingCode, checkingPwd and captchaRequested stop duplicate requests, and requestCode 241
 * ties the web view result back to onActivityResult.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.HashMap;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.CaptchaRequest;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.client.core.RsaManager;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.api.request.client.response.UserRequest;
import com.qihoo360.accounts.base.utils.Md5Utils;
import com.qihoo360.accounts.base.utils.RsaUtils;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.utils.BundleFactory;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.tools.PwdValidator;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.presenter.ModifyPwdEmailView;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

public class ModifyPwdEmailPresenter extends BasePresenter<ModifyPwdEmailView> {
    private static final String TAG = "FindPwdPresenter";
    /**
     * Read from the bundle; when it is present and handleLoginSuccess returns true,
     * activity.onLoginResult is skipped.
     */
    private IAccountListener accountListener;
    private EmailCodeRequest sendCodeRequest;
    private LoadingDialog loadingDialog, changePwdDialog;
    String verifyEmail;
    String headIconSize, userInfoFields;
    String accountQ, accountT;
    /**
     * Passed as the last argument of the findAccountPwd request.
     */
    private String accountType = "user";
    private String mQid;

    private final int requestCode = 241;
    boolean sendingCode = false;
    private String lastEmail = "";
    private CaptchaImage captcha = null;
    boolean captchaRequested = false;
    /**
     * Sent as the autoLogin parameter of findAccountPwd.
     */
    String autoLogin = "1";
    /**
     * Set when the weak-password check starts; while it is true, submitNewPassword returns at
     * once.
     */
    boolean checkingPwd = false;
    String captchaCode = null;
    /**
     * Overwritten from view.hasVerifyEmail on each sendVerifyCode call. Until then it stays false,
     * so findAccountPwd sends verifyEmail as the account.
     */
    Boolean loginEmailMode = false;

    private final LoadingDialog.DialogCallback loadingCallback = new ModifyPwdEmailConfirmListener(this);

    private final EmailCodeRequest.EmailCallback sendCodeListener = new ModifyPwdEmailSendCallback(this);

    private final CaptchaCallback captchaListener = new ModifyPwdEmailNetworkCallback(this);

    private final LoadingDialog.DialogCallback checkPwdCallback = new ModifyPwdEmailDialogListener(this);

    private final AccountApiCallback findPwdListener = new ModifyPwdEmailVerifyCallback(this);

    /**
     * Passes the type, code and server message through ErrorMessages and shows the result as a
     * toast.
     */
    final void showError(int type, int errCode, String errMsg) {
        ToastManager.getInstance().show(activity, ErrorMessages.getMessage(activity, type, errCode, errMsg));
    }

    /**
     * Stores the image before decoding, so a failed decode, which throws on the null bitmap and is
     * swallowed, still leaves the captchaId available.
     */
    final void showCaptcha(final CaptchaImage ci) {
        captcha = ci;
        byte[] content = ci.bytes;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opt.inSampleSize = 1;
            Bitmap image = BitmapFactory.decodeByteArray(content, 0, content.length, opt);
            image.setDensity(DisplayMetrics.DENSITY_HIGH);
            view.showCaptcha(image, new ModifyPwdEmailBackListener(this));
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Builds a web view bundle with the localized title and carries Q, T and qid. It opens with
     * requestCode 241, so its result is handled in onActivityResult.
     */
    private void openChangePwdWebView() {
        String title = ResourceUtils.getString(activity, R.string.qihoo_accounts_webview_chpwd);
        String url = "https://accounts.example/profile/chuserpwdwap?client=app&appJumpNotify=1&isShowSuccess=1";
        Bundle bundle = BundleFactory.createBundle(title, url);
        bundle.putString("Q", accountQ);
        bundle.putString("T", accountT);
        bundle.putString("qid", mQid);
        openWebView(bundle, requestCode);
    }


    final void submitNewPassword() {
        KeyboardUtils.hideKeyboard(activity);
        if (view == null) {
            return;
        }
        // Checked before any input is read, so a tap during a pending check does nothing.
        if (checkingPwd) {
            return;
        }
        String captchaCode = "";
        if (view.isCaptchaVisible()) {
            if (captcha != null) {
                captchaCode = view.getCaptchaInput();
            }
            if (captcha != null && !CaptchaUtils.validateCaptcha(activity, captchaCode)) {
                return;
            }
        }
        String email = view.getVerifyCode();
        if (!CaptchaUtils.validateEmail(activity, email)) {
            return;
        }
        // The field read through getMobileInput holds the new password here.
        final String pwd = view.getMobileInput();
        if (!PwdValidator.validatePassword(activity, pwd)) {
            return;
        }
        // The flag, the dialog and the disabled reset button are set before the network call, so
        // no second submit can start while the check runs.
        checkingPwd = true;
        changePwdDialog = LoadingManager.getInstance().show(activity, 5, checkPwdCallback);
        view.setResetEnabled(false);
        // The RSA manager is initialised with the activity before its public key is used. The
        // password goes RSA-encrypted to checkWeakPwd but as MD5 in findAccountPwd.
        final RsaManager rm = new RsaManager();
        rm.init(activity);
        // The first map holds the request parameters and the second carries Q and T.
        new ApiRequest(activity, ApiConfig.getConfig(), new ModifyPwdEmailPasswordCallback(this, pwd, email)).request("CommonAccount.checkWeakPwd", new HashMap<String, String>() {{
            put("pwd", RsaUtils.encrypt(pwd, rm.getPublicKey()));
        }}, new HashMap<String, String>() {{
            put("Q", accountQ);
            put("T", accountT);
        }});
    }

    final void requestCaptcha() {
        if (captchaRequested) {
            return;
        }
        captchaRequested = true;
        new CaptchaRequest(activity, ApiConfig.getConfig(), captchaListener).send();
    }

    final void hideLoading() {
        DialogUtils.dismiss(activity, loadingDialog);
    }


    final void sendVerifyCode() {
        KeyboardUtils.hideKeyboard(activity);

        if (sendingCode) {
            return;
        }
        // The mode is re-read on every send, so it follows whatever the view reports at that
        // moment.
        loginEmailMode = view.hasVerifyEmail();
        if (!loginEmailMode) {
            verifyEmail = view.getEmailInput();
            if (!InputValidator.validateEmail(activity, verifyEmail)) {
                return;
            }
            // Ignores case; a different address clears captchaCode so that captchaId and
            // captchaString are sent instead.
            if (!verifyEmail.equalsIgnoreCase(lastEmail)) {
                lastEmail = verifyEmail;
                captchaCode = null;
            }
        }
        String captchaId = "";
        String captchaString = "";
        if (captcha != null) {
            captchaString = view.getCaptchaInput();
        }
        if (captcha != null) {
            if (!TextUtils.isEmpty(captchaString)) {
                captchaId = captcha.captchaId;
            }
        }
        sendingCode = true;
        loadingDialog = LoadingManager.getInstance().show(activity, 5, loadingCallback);

        // The request is built once and reused, so its condition stays at the value from the first
        // send, while the address argument below follows the current mode.
        if (sendCodeRequest == null) {
            sendCodeRequest = new EmailCodeRequest.EmailCodeRequestBuilder(activity).setAccountConfig(ApiConfig.getConfig()).setCallback(sendCodeListener).setApiAction("CommonAccount.sendCodeByEmail").setCondition(loginEmailMode ? "1" : "2").build();
        }
        // In login email mode no address is sent
        if (captchaCode != null) {
            sendCodeRequest.verifyEmailCode(loginEmailMode ? null : verifyEmail, accountQ, accountT, null, null,
                    captchaCode);
        } else {
            sendCodeRequest.verifyEmailCode(loginEmailMode ? null : verifyEmail, accountQ, accountT, captchaId,
                    captchaString, null);
        }
    }

    /**
     * The parameter named captcha holds the email code and hides the captcha field of the same
     * name. In login-email mode the account is sent as null.
     */
    final void findAccountPwd(final String pwd, final String captcha) {

        new ApiRequest(activity, ApiConfig.getConfig(), findPwdListener).request("CommonAccount.findAccountPwd", new HashMap<String, String>() {{
            put("account", loginEmailMode ? null : verifyEmail);
            put("emailcode", captcha);
            put("findWay", "8");
            put("newpwd", Md5Utils.getMD5code(pwd));
            put("autoLogin", autoLogin);
            put("head_type", headIconSize);
            put("fields", userInfoFields);
        }}, new HashMap<String, String>() {{
            put("Q", accountQ);
            put("T", accountT);
        }}, null, null, accountType);
    }

    private void handleLoginResult(LoginResult result) {
        // A null result means buildLoginResult has already reported the failure, so nothing more
        // is done.
        if (result == null) {
            return;
        }
        // The listener gets the first chance; activity.onLoginResult runs when there is no
        // listener or it returns false.
        if (!(null != accountListener && accountListener.handleLoginSuccess(activity, result))) {
            activity.onLoginResult(result);
        }
    }

    final void handleUserInfoResponse(ApiResponse resp) {
        final LoginResult result = buildLoginResult(resp);
        handleLoginResult(result);
    }

    /**
     * When the response has no user info, the activity is told the login failed and null is
     * returned. Otherwise the uid and token feed a UserRequest that is built with verifyEmail.
     */
    private final LoginResult buildLoginResult(final ApiResponse resp) {
        if (resp.getUserInfo() == null) {
            activity.onLoginFailed();
            return null;
        }
        UserRequest request = new UserRequest("user");
        request.setUid(resp.getUid());
        request.setToken(resp.getToken());
        return request.build(verifyEmail);
    }

    final void showErrorCode(int errorCode) {
        ToastManager.getInstance().show(activity, ErrorMessages.getMessage(activity, 10002, errorCode, ""));
    }

    /**
     * Public so that code outside the presenter can close the weak-password-check dialog.
     */
    public final void dismissChangePwdDialog() {
        DialogUtils.dismiss(activity, changePwdDialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 241 with result code 1 is handled, deferred 200 ms on a Handler bound to the
        // calling thread's looper.
        if (requestCode == this.requestCode) {
            if (resultCode == 1) {
                Handler handler = new Handler();
                Runnable runnable = new ModifyPwdEmailResultRunnable(this, resultCode, data);
                handler.postDelayed(runnable, 200);
            }
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        // Any exception, such as a failed cast, leaves no listener. A missing entry gives null
        // without throwing.
        try {
            accountListener = (IAccountListener) saveInstanceState.getSerializable("qihoo_account_callback_listener");
        } catch (Exception e) {
            accountListener = null;
        }

        verifyEmail = saveInstanceState.getString("qihoo_account_verify_email");
        accountQ = saveInstanceState.getString("qihoo_account_q");
        accountT = saveInstanceState.getString("qihoo_account_t");
        mQid = saveInstanceState.getString("qihoo_account_qid");

        // Empty or missing values fall back to size "s" and to the default field list, both of
        // which findAccountPwd sends.
        headIconSize = saveInstanceState.getString("user_head_icon_size");

        if (TextUtils.isEmpty(headIconSize)) {
            headIconSize = "s";
        }
        userInfoFields = saveInstanceState.getString("user_info_fields");
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
        }

        view.setMaskedEmail(verifyEmail);
    }

    @Override
    public void onDestroy() {
        // Both dialogs are released and the account data is cleared before the base class tears
        // down.
        DialogUtils.release(loadingDialog);
        DialogUtils.release(changePwdDialog);

        AccountCleaner.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // New listeners are attached on every resume, replacing any set before.
        view.setVerifyCallback(new ModifyPwdEmailStepListener(this));
        view.setResetListener(new ModifyPwdEmailNextListener(this));
        view.setOnTitleBarBackClickListener(new ModifyPwdEmailCloseListener(this));
    }

}
