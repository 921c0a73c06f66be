/*
 * Drives a password change verified by SMS. onCreate must run first, because it loads the phone
 * number, the Q and T credentials, the qid and the user-info defaults from the incoming bundle.
 * onResume then attaches the view's listeners. setNeedCaptcha checks the captcha and the phone,
 * and sendModifyPwd then sends the SMS code either with a token or with captcha key and text.
 * checkWeakPassword sends the RSA-encrypted new password for a server check. findAccountPwd
 * submits the SMS code and the MD5 of the new password, and onLoginResult turns the reply into a
 * login. The flags captchaRequested, codeRequested and weakPwdChecking block repeat requests while
 * one is pending.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.CaptchaRequest;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.client.core.RsaManager;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.api.request.client.response.UserRequest;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.base.utils.Md5Utils;
import com.qihoo360.accounts.base.utils.RsaUtils;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.settings.SendSmsCodeSetting;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.utils.BundleFactory;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.CountdownTask;
import com.qihoo360.accounts.ui.base.utils.DialogHelper;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.tools.PwdValidator;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import java.util.HashMap;

public class ModifyPwdPresenter extends BasePresenter<ModifyPwdView> {

    /**
     * 修改密码
     */
    private final int chpwdRequestCode = 241;

    /**
     * 传递的键值
     */
    public static final String PHONE_NUMBER = "default_phone_number";


    /**
     * Host callback read from the bundle; it is null when the entry is missing or is not an
     * IAccountListener. When it consumes the success, notifyLogin does not finish the activity.
     */
    private IAccountListener accountListener;

    /**
     * Registration returned by AccountCleaner for the input watcher; onPhoneUpdate replaces it and
     * onDestroy releases it.
     */
    private CountdownTask accountUpdater;

    /**
     * 是否已当前手机请求图片，防止用户频繁请求
     */
    boolean captchaRequested = false;

    /**
     * 保存当前的验证码
     */
    CaptchaImage captchaImage = null;

    /**
     * Starts as the PHONE_NUMBER bundle entry. When the account is not fixed, setNeedCaptcha
     * overwrites it with the country code string followed directly by the typed phone.
     */
    String phoneNumber;

    /**
     * 用于发送短信验证码
     */
    private SendSmsCodeSetting pwdSettings;
    /**
     * 是否已经发送短信验证码，防止用户频繁请求
     */
    boolean codeRequested = false;
    /**
     * Sent unchanged as the autoLogin parameter of findAccountPwd.
     */
    String autoLogin = "1";
    /**
     * Account type passed to executeWithAccountType in findAccountPwd.
     */
    private String accountType = "user";
    String accountQ;
    String accountT;
    String userInfoFields;
    String headIconSize;
    /**
     * Set just before the weak-password request goes out, so checkWeakPassword returns early while
     * it is pending; nothing here sets it back.
     */
    boolean weakPwdChecking = false;
    private LoadingDialog weakPwdDialog;
    /**
     * Phone regex: optional whitespace, then 5 to 15 digits. A country picked in onActivityResult
     * replaces it with that country's pattern.
     */
    private String phonePattern = "\\s*[0-9]{5,15}";
    private String qid;
    /**
     * When non-null, sendModifyPwd sends the SMS with this token instead of a captcha key and
     * text.
     */
    String smsToken = null;
    /**
     * Loaded from the bundle with default false and passed to CaptchaUtils.validateCode in
     * checkWeakPassword.
     */
    boolean voiceCodeEnable = false;
    /**
     * Stored by setNeedCaptcha and applied through setVoiceMode on each SMS send.
     */
    boolean needCaptcha = false;

    boolean firstTime = true;

    private LoadingDialog progressDialog;

    private static final String TAG = "FindPwdPresenter";

    public ModifyPwdPresenter() {
    }

    /**
     * Turns status, sub-code and message into a localized text through ErrorMessages and shows it
     * as a toast.
     */
    final void dispatchError(int status, int sub, String err) {
        ToastManager.getInstance().show(activity,
                ErrorMessages.getMessage(activity, status, sub, err));
    }

    /**
     * Keeps the captcha first, so the later captcha checks apply even if display fails. It then
     * decodes the bytes at full size as ARGB_8888, marks the bitmap high density and hands it to
     * the view. A decode failure, including a null bitmap meeting setDensity, is caught and
     * nothing is shown.
     */
    final void showCaptchaImage(final CaptchaImage ca) {
        captchaImage = ca;
        final byte[] data = ca.bytes;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;
            final Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            bm.setDensity(DisplayMetrics.DENSITY_HIGH);
            view.showCaptcha(bm, new ModifyPwdStepListener(this));
        } catch (Throwable e) {
        }
    }

    /**
     * Opens the change-password page with a titled web bundle plus Q, T and qid. Using
     * chpwdRequestCode routes the page's result back to onActivityResult.
     */
    final void openChangePwdWebview() {
        Bundle b = BundleFactory.createWebBundle(ResourceUtils.getString(activity, R.string.qihoo_accounts_webview_chpwd),
                "https://account.example/profile/chuserpwdwap?client=app&appJumpNotify=1&isShowSuccess=1");
        b.putString("Q", accountQ);
        b.putString("T", accountT);
        b.putString("qid", qid);

        openWebView(b, chpwdRequestCode);
    }

    /**
     * Checks run in this order: the view exists, no check is pending, the captcha text if a
     * captcha is shown, the account value, then the new password. Any failure returns without a
     * request; validators are given the activity, presumably to show their own messages.
     */
    final void checkWeakPassword() {
        KeyboardUtils.hideKeyboard(activity);
        if (view == null) {
            return;
        }

        if (weakPwdChecking) {
            return;
        }

        // 输入了验证码但是此时未获得验证码
        if (view.hasCaptchaInput()) {
            // Text stays empty when no captcha image was received, and the check below only
            // applies when one was.
            String captchaText = "";
            if (captchaImage != null) {
                captchaText = view.getCaptchaText();
            }
            // 如验证码信息不完整的话，则不触发网络请求
            if ((captchaImage != null) && !CaptchaUtils.validateCaptcha(activity, captchaText)) {
                return;
            }
        }

        // The account value goes to validateCode together with voiceCodeEnable; a false result
        // stops the request.
        final String account = view.getAccount();
        if (!CaptchaUtils.validateCode(activity, account, voiceCodeEnable)) {
            return;
        }

        final String password = view.getNewPassword();

        // 验证新密码
        if (!PwdValidator.validateNewPassword(activity, password)) {
            return;
        }

        // Set before the request so a second tap during it returns at the weakPwdChecking check.
        weakPwdChecking = true;
        weakPwdDialog = LoadingManager.getInstance().showLoading(activity, 5, voiceListener);
        view.setInputEnabled(false);
        // init loads the key before the map initializer calls getPublicKey. The reply reaches
        // ModifyPwdSmsCallback together with the plain password and account.
        final RsaManager rsa = new RsaManager();
        rsa.init(activity);
        new ApiRequest(activity, ApiConfig.getConfig(), new ModifyPwdSmsCallback(this, password, account))
                .execute("CommonAccount.checkWeakPwd", new HashMap<String, String>() {
            {
                put("pwd", RsaUtils.encrypt(password, rsa.getPublicKey()));
            }
        }, new HashMap<String, String>() {
            {
                put("Q", accountQ);
                put("T", accountT);
            }
        });
    }

    /**
     * Confirm dialog built from SMS-voice strings; ModifyPwdBackConfirmListener handles the
     * buttons, labelled right text then left text.
     */
    final void showSmsVoiceDialog() {
        DialogHelper.getInstance().showConfirmDialog(
                activity,
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_title),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_content),
                new ModifyPwdBackConfirmListener(this),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_right),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_sms_voice_left)
        );
    }

    /**
     * Same shape as showSmsVoiceDialog, with voice strings and ModifyPwdExitConfirmListener
     * handling the buttons.
     */
    final void showVoiceDialog() {
        DialogHelper.getInstance().showConfirmDialog(activity,
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_title),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_content),
                new ModifyPwdExitConfirmListener(this),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_right),
                ResourceUtils.getString(activity, R.string.qihoo_accounts_dialog_voice_left)
        );
    }

    /**
     * 发送找回密码短信
     */
    private final void sendModifyPwd() {
        // The captcha key is sent only when a captcha exists and text was typed; with no captcha,
        // both key and text go out empty.
        String captchaText = "";
        if (captchaImage != null) {
            captchaText = view.getCaptchaText();
        }
        String captchaKey = "";
        if ((captchaImage != null) && !TextUtils.isEmpty(captchaText)) {
            captchaKey = captchaImage.captchaKey;
        }
        // 如输入验证码信息不完整的话，则不触发网络请求
        if ((captchaImage != null) && !CaptchaUtils.validateCaptcha(activity, captchaText)) {
            return;
        }
        // Settings are built once with SMS scene "10" and pwdListener, then reused; voice mode is
        // refreshed on every call.
        if (pwdSettings == null) {
            pwdSettings = new SendSmsCodeSetting.Builder(activity).setConfig(ApiConfig.getConfig())
                    .setSmsScene("10")
                    .setCallback(pwdListener).build();
        }
        pwdSettings.setVoiceMode(needCaptcha);
        // A token takes precedence over the captcha; in both branches a fixed account sends null
        // instead of phoneNumber.
        if (smsToken != null) {
            if (!view.isAccountFixed()) {
                pwdSettings.sendSmsCode(accountQ, accountT, smsToken, phoneNumber);
            } else {
                pwdSettings.sendSmsCode(accountQ, accountT, smsToken, null);
            }
        } else {
            if (!view.isAccountFixed()) {
                pwdSettings.sendSmsCodeWithSc(accountQ, accountT, captchaKey, captchaText, phoneNumber);
            } else {
                pwdSettings.sendSmsCodeWithSc(accountQ, accountT, captchaKey, captchaText, null);
            }
        }
    }

    /**
     * Releases the previous watcher before registering a new one, so only one stays active, then
     * refreshes the view.
     */
    final void onPhoneUpdate() {
        AccountCleaner.release(activity, accountUpdater);
        accountUpdater = AccountCleaner.register(activity,
                new ModifyPwdInputWatcher(this));
        view.refresh();
    }

    /**
     * Once set, captchaRequested blocks later calls; nothing here clears it.
     */
    final void requestCaptcha() {
        if (captchaRequested) {
            return;
        }
        captchaRequested = true;
        // 刷新当前验证码
        new CaptchaRequest(activity, ApiConfig.getConfig(), smsListener).send();
    }

    /**
     * Dialog callback for the loading dialog that setNeedCaptcha shows while the SMS is sent.
     */
    private final LoadingDialog.DialogCallback captchaListener = new ModifyPwdCancelDialogListener(this);

    /**
     * Receives the results of the SMS sends made through pwdSettings.
     */
    private final SmsCallback pwdListener = new ModifyPwdSendCallback(this);

    /**
     * Receives the result of requestCaptcha's CaptchaRequest.
     */
    private final CaptchaCallback smsListener = new ModifyPwdNetworkCallback(this);

    /**
     * Dialog callback for the weak-password loading dialog.
     */
    private final LoadingDialog.DialogCallback voiceListener = new ModifyPwdDialogListener(this);

    /**
     * Dismisses progressDialog, the SMS-send loading dialog.
     */
    final void dismissCaptchaDialog() {
        DialogUtils.dismissDialog(activity, progressDialog);
    }

    /**
     * Receives the result of findAccountPwd.
     */
    private final AccountApiCallback findPwdListener = new ModifyPwdVerifyCallback(this);


    /**
     * The new password is sent as its MD5, and the account is added only when the view's account
     * is not fixed; Q and T go in the second map.
     */
    final void findAccountPwd(final String newPwd, final String smsCode) {
        new ApiRequest(activity, ApiConfig.getConfig(), findPwdListener)
                .executeWithAccountType("CommonAccount.findAccountPwd", new HashMap<String, String>() {
            {
                put("smscode", smsCode);
                put("newpwd", Md5Utils.getMD5code(newPwd));
                put("autoLogin", autoLogin);
                put("head_type", headIconSize);
                put("fields", userInfoFields);
                if (!view.isAccountFixed()) {
                    put("account", phoneNumber);
                }
            }
        }, new HashMap<String, String>() {
            {
                put("Q", accountQ);
                put("T", accountT);
            }
        }, null, null, accountType);
    }

    /**
     * A null result means buildLoginResult already reported failure. If the host listener returns
     * true, the activity does not finish the login itself.
     */
    private void notifyLogin(LoginResult result) {
        if (result == null) {
            return;
        }
        if (accountListener != null && accountListener.handleLoginSuccess(activity, result)) {
            return;
        }

        activity.finishLogin(result);
    }

    final void onLoginResult(ApiResponse response) {
        notifyLogin(buildLoginResult(response));
    }

    /**
     * Without user data the failure is shown and null is returned. Otherwise token and secret are
     * wrapped in a "user" UserRequest and converted with phoneNumber.
     */
    private final LoginResult buildLoginResult(ApiResponse response) {
        if (response.getUserData() == null) {
            activity.showFailure();
            return null;
        }
        UserRequest data = new UserRequest("user");
        data.setToken(response.getToken());
        data.setSecret(response.getSecret());
        return data.toLoginResult(phoneNumber);
    }

    /**
     * The flag is stored before the guards, so it changes even when no SMS is sent.
     */
    final void setNeedCaptcha(boolean needCaptcha) {
        this.needCaptcha = needCaptcha;
        KeyboardUtils.hideKeyboard(activity);
        if (view == null) {
            return;
        }
        if (codeRequested) {
            return;
        }

        String captchaText = "";
        if (captchaImage != null) {
            captchaText = view.getCaptchaText();
        }
        // 如输入验证码信息不完整的话，则不触发网络请求
        if ((captchaImage != null) && !CaptchaUtils.validateCaptcha(activity, captchaText)) {
            return;
        }
        // codeRequested and the loading dialog are set before the phone check, so a bad phone must
        // undo both, as the branch below does.
        codeRequested = true;
        progressDialog = LoadingManager.getInstance().showLoading(activity, 5, captchaListener);
        if (!view.isAccountFixed()) {
            // Assigned before validation, so phoneNumber keeps the typed value even when
            // validation fails.
            phoneNumber = view.getCountryCode() + view.getPhone();
            // 验证手机号码
            if (!InputValidator.validatePhone(
                    activity,
                    view.getPhone(),
                    view.getCountryCode(),
                    phonePattern)) {
                codeRequested = false;
                dismissCaptchaDialog();
                return;
            }
        }
        sendModifyPwd();
    }

    /**
     * Always reports status 10002 with an empty message; only the sub-code varies.
     */
    final void showErrorCode(int code) {
        // 统一处理错误
        ToastManager.getInstance().show(activity,
                ErrorMessages.getMessage(activity, 10002, code, ""));
    }

    public final void dismissWeakPwdDialog() {
        DialogUtils.dismissDialog(activity, weakPwdDialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 1 from the change-password page is handled 200 ms later through
        // ModifyPwdResultRunnable, posted on this thread's looper.
        if (requestCode == chpwdRequestCode && resultCode == 1) {
            new Handler().postDelayed(new ModifyPwdResultRunnable(this, resultCode, data), 200);
        }
        // 选择国家/地区后返回
        if (requestCode == CountrySelectPresenter.REQUEST_CODE_COUNTRY && resultCode == Activity.RESULT_OK) {
            Country country = (Country) data.getParcelableExtra("data");
            view.setCountry(country.getCountryCode(), country.getCountryName());
            phonePattern = country.getPattern();
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceBundle) {
        super.onCreate(saveInstanceBundle);

        // A missing entry or a wrong type leaves the listener null instead of failing creation.
        try {
            accountListener = (IAccountListener) saveInstanceBundle.getSerializable("qihoo_account_callback_listener");
        } catch (Exception e) {
            accountListener = null;
        }
        phoneNumber = saveInstanceBundle.getString(PHONE_NUMBER);
        accountQ = saveInstanceBundle.getString("qihoo_account_q");
        accountT = saveInstanceBundle.getString("qihoo_account_t");
        qid = saveInstanceBundle.getString("qihoo_account_qid");
        headIconSize = saveInstanceBundle.getString("user_head_icon_size");
        // Empty or missing values fall back to head size "s" and a fixed user-field list, both
        // sent by findAccountPwd.
        if (TextUtils.isEmpty(headIconSize)) {
            headIconSize = "s";
        }
        userInfoFields = saveInstanceBundle.getString("user_info_fields");
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
        }
        view.setMobile(phoneNumber);
        voiceCodeEnable = saveInstanceBundle.getBoolean("qihoo_account_voice_code_enable", false);
    }

    @Override
    public void onDestroy() {
        // Dialogs and the watcher are released, then every AccountCleaner registration is cleared,
        // before the base teardown.
        DialogUtils.releaseDialog(progressDialog);
        DialogUtils.releaseDialog(weakPwdDialog);
        AccountCleaner.release(activity, accountUpdater);
        AccountCleaner.clearAll();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // New listeners are attached on every resume, each bound to this presenter.
        view.setBackListener(new ModifyPwdBackListener(this));
        view.setCaptchaListener(new ModifyPwdCaptchaListener(this));
        view.setNextListener(new ModifyPwdNextListener(this));
        view.setOnTitleBarBackClickListener(new ModifyPwdCloseListener(this));
        view.setCountryListener(new ModifyPwdCountryListener(this));
    }

}
