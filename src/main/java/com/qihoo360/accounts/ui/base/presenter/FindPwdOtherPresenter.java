/*
 * Runs the email password-reset screen. onCreate reads the email, captcha values and verify token
 * from the creation bundle, and sendEmailVerify asks for an email code through a reused
 * EmailCodeRequest. On submit, sendEmailCode checks the email, code and new password and starts a
 * RegisterCheckRequest. resetPassword posts the reset, and handleFindPwdResponse turns the
 * response into a LoginResult. Listener objects built with this presenter get each network result
 * and call back into its package-private methods. The emailSending and codeRequested flags stop
 * repeat requests, and onDestroy releases both dialogs and the AccountCleaner registration.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.RegisterCheckRequest;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.api.request.client.response.UserRequest;
import com.qihoo360.accounts.base.utils.Md5Utils;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.CountdownTask;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.tools.PwdValidator;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest;
import com.qihoo360.accounts.ui.base.views.IFindPwdOtherView;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 以其他方式找回密码的Presenter, 主要提供的就是发送验证邮件及重设密码的操作
 */
public class FindPwdOtherPresenter extends BasePresenter<IFindPwdOtherView> {
    private static final String TAG = "FindPwdOtherPresenter";
    public static final String defaultPhoneNumberKey = "default_phone_number";

    /**
     * Has the same value, 241, as FindPwdPresenter.requestCode, which is the constant
     * onActivityResult actually compares against.
     */
    public static final int requestCode = 241;

    private Bundle args;
    /**
     * Shown while sendEmailVerify's code request runs, with dialogListener as its callback.
     * pendingDialog covers the password submission instead.
     */
    private LoadingDialog loadingDialog;
    /**
     * Handle returned by AccountCleaner.register, kept so the next registration and onDestroy can
     * unregister it.
     */
    private CountdownTask statusListener;
    /**
     * Built on the first sendEmailVerify and reused for every later send.
     */
    private EmailCodeRequest emailCodeSender;

    private IAccountListener accountListener;

    private String captchaSc;
    private String captchaUc;

    /**
     * Set before the email-code request goes out, so repeated taps return early. Nothing in this
     * class resets it.
     */
    boolean emailSending = false;
    /**
     * When non-null, code requests send this token instead of the captcha sc/uc pair.
     */
    String verifyToken = null;

    String userInfoFields;
    String headIconSize;
    String autoLogin = "1";
    /**
     * Captured from the view in sendEmailCode and sent later by resetPassword, so resetPassword
     * depends on sendEmailCode having run first.
     */
    String emailCode;
    /**
     * Loaded from the bundle key key.email in onCreate, with an empty string as the fallback. It
     * is never read from the view.
     */
    String email = "";
    private String accountType = "user";
    /**
     * Guards sendEmailCode the same way emailSending guards sendEmailVerify.
     */
    boolean codeRequested = false;
    private LoadingDialog pendingDialog;

    private final EmailCodeRequest.EmailCallback sendCodeCallback
            = new FindPwdOtherSendCodeListener(this);

    private final LoadingDialog.DialogCallback dialogListener
            = new FindPwdOtherDialogListener(this);

    private final LoadingDialog.DialogCallback dialogCallback
            = new FindPwdOtherErrorDialogListener(this);

    /**
     * Swaps the AccountCleaner registration for a new FindPwdOtherTextListener, keeps its handle
     * for later unregistering, and restarts the view's countdown.
     */
    private void registerCaptchaReceiver() {

        AccountCleaner.unregister(activity, statusListener);

        // 先注销旧的监听，再注册新的监听
        statusListener = AccountCleaner.register(activity, new FindPwdOtherTextListener(this));
        view.startCountDown();
    }

    /**
     * The checks run in a fixed order: view present, no submit pending, email, the code typed in
     * the view, new password. The first failure returns with no request sent. Only then are
     * codeRequested and the loading dialog set, so taps during the request are ignored. The new
     * password goes to the check listener for the later reset.
     */
    final void sendEmailCode() {
        KeyboardUtils.hideSoftInput(activity);

        if (view == null) {
            return;
        }

        if (codeRequested)
            return;

        emailCode = view.getEmailCode();
        // Validates the email loaded in onCreate, not a value typed on this screen.
        if (!InputValidator.checkEmail(activity, email))
            return;

        if (!CaptchaUtils.checkEmailCode(activity, emailCode))
            return;

        String password = view.getNewPassword();
        if (!PwdValidator.checkPassword(activity, password))
            return;

        codeRequested = true;
        pendingDialog = LoadingManager.getInstance()
                .showLoading(activity, 5, dialogCallback);

        RegisterCheckRequest accountApi = new RegisterCheckRequest(activity, ApiConfig.getDefault(),
                new FindPwdOtherPasswordSubmitListener(this, password));
        accountApi.check(email, password);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are 241, so a result for either presenter's request code re-registers
        // the listener and restarts the countdown.
        if (requestCode == FindPwdPresenter.requestCode) {
            registerCaptchaReceiver();
        }
    }

    private final AccountApiCallback findPwdCallback = new FindPwdOtherEmailSmsListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = savedInstanceState;
        // Any exception while reading or casting, such as a stored value of another type, leaves
        // accountListener null. handleLoginResult then always calls finishLogin.
        try {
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

        captchaUc = savedInstanceState.getString("key.sms.captcha_uc");
        captchaSc = savedInstanceState.getString("key.sms.captcha_sc");

        verifyToken = savedInstanceState.getString("key.sms.vt");

        email = savedInstanceState.getString("key.email", "");
        // No listener is registered at creation; only the countdown starts.
        view.startCountDown();
    }

    final void dismissLoading() {
        DialogUtils.closeDialog(activity, loadingDialog);
    }

    /**
     * Turns the module type, status code and server detail into a localised message and shows it
     * as a toast.
     */
    final void showError(int moduleType, int statusCode, String detail) {
        String message = ErrorMessages.getErrorMessage(activity, moduleType, statusCode, detail);
        ToastManager.getInstance().showToast(activity, message);
    }

    /**
     * Opens the verify screen for the email account, marked as coming from verification, with
     * voice off and mode FINDPASEMAIL.
     */
    final void openCaptchaVerify(String account) {
        Bundle bundle = CaptchaVerifyPresenter.createEmailArgs(SmsVerifyTag.FINDPWD, account);

        bundle.putBoolean("key.source.verify", true);
        bundle.putBoolean("key.need.voice", false);
        bundle.putString("qihoo_account_verify_mode", CaptchaVerifyPresenter.VerifyMode.FINDPASEMAIL.name());

        view.showCaptchaVerifyView(bundle);
    }

    /**
     * Returns early while a send is pending or the email is invalid. Otherwise it sets
     * emailSending and shows loadingDialog before sending.
     */
    final void sendEmailVerify() {
        KeyboardUtils.hideSoftInput(activity);

        if (emailSending)
            return;

        if (!InputValidator.checkEmail(activity, email))
            return;

        emailSending = true;
        loadingDialog = LoadingManager.getInstance().showLoading(activity, 5,
                dialogListener);

        // The sender and its callback are built once with action CommonAccount.sendCodeByEmail and
        // condition "1", and later calls reuse them.
        if (emailCodeSender == null) {
            EmailCodeRequest.EmailCodeRequestBuilder builder = new EmailCodeRequest.EmailCodeRequestBuilder(activity);
            builder.setAccountConfig(ApiConfig.getDefault()).setApiAction("CommonAccount.sendCodeByEmail").setCondition("1")
                    .setCallback(sendCodeCallback);
            emailCodeSender = builder.build();
        }

        // A verify token takes priority. Without one, the bundle's captcha sc and uc are sent, and
        // either may be null if the bundle lacked it.
        if (verifyToken != null) {
            emailCodeSender.verifyEmailCode(email, null, null, null, null, verifyToken);
        } else {
            emailCodeSender.verifyEmailCode(email, null, null, captchaSc, captchaUc, null);
        }
    }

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

    /**
     * A null result from buildAccountRequest stops here without further action. The account
     * listener is asked first, and finishLogin runs when there is no listener or
     * handleLoginSuccess returns false.
     */
    private void handleLoginResult(LoginResult request) {
        if (request == null)
            return;

        if (accountListener == null || !accountListener.handleLoginSuccess(activity, request)) {
            activity.finishLogin(request);
        }
    }

    /**
     * Posts CommonAccount.findAccountPwd with findWay "8", the email, the stored emailCode, and
     * the new password as its MD5 digest rather than plain text. findPwdCallback gets the result.
     */
    final void resetPassword(String password, String captcha) {
        ApiRequest getTokenRequest = new ApiRequest(activity, ApiConfig.getDefault(), findPwdCallback);
        getTokenRequest.requestWithResultKey("CommonAccount.findAccountPwd", new HashMap<String, String>() {
                    {
                        put("account", FindPwdOtherPresenter.this.email);
                        put("emailcode", FindPwdOtherPresenter.this.emailCode);
                        put("findWay", "8");
                        put("newpwd", Md5Utils.getMD5code(password));
                        put("autoLogin", FindPwdOtherPresenter.this.autoLogin);

                        put("head_type", FindPwdOtherPresenter.this.headIconSize);
                        put("fields", FindPwdOtherPresenter.this.userInfoFields);
                    }
                },
                null, null, null, accountType);
    }

    final void handleFindPwdResponse(ApiResponse result) {
        // The email itself is the account used for the LoginResult.
        String loginToken = email;

        LoginResult request = buildAccountRequest(loginToken, result);
        handleLoginResult(request);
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
     * Closes the dialog shown by sendEmailCode. Unlike dismissLoading, it is public.
     */
    public final void dismissPendingDialog() {
        DialogUtils.closeDialog(activity, pendingDialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        // New click listeners are attached on every resume, not only the first.
        view.setSendEmailListener(new EmailResendCodeClickListener(this));

        view.setResetPwdListener(new MobileResendSubmitClickListener(this));
    }
}
