/*
 * Drives the password-plus-captcha login step. It reads the account, mobile, country, password and
 * request options from its arguments in onCreate, then at once asks the server for a captcha
 * through requestLogin. submitVerification sends the account, password and any captcha answer with
 * VerifySmsRequest. Results and failures come back through helper callback objects holding this
 * presenter, and through the AccountVerifyHelper callbacks. The sending flag and loadingToken are
 * shared by the submit path, showLoading and hideLoading, so only one submission runs at a time.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.base.store.AccountStore;
import com.qihoo360.accounts.api.auth.CaptchaRequest;
import com.qihoo360.accounts.api.request.VerifySmsRequest;
import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.callback.LoginCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.InputValidator;
import com.qihoo360.accounts.ui.base.utils.DialogHelper;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.tools.DialogTools;
import com.qihoo360.accounts.ui.base.tools.EmailActiveTools;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.LoginAccountHelper;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;
import com.qihoo360.accounts.ui.base.util.store.ActivityDataProvider;
import com.qihoo360.accounts.ui.base.util.store.LoginData;
import com.qihoo360.accounts.ui.base.interfaces.PresenterView2;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import org.json.JSONObject;

public class PwdCaptchaVerifyPresenter extends BasePresenter<PresenterView2> implements AccountVerifyHelper.VerifyCallback {
    private static final String TAG = "PwdCaptchaVerifyPresenter";
    Bundle args;
    protected String loginSecType = "bool";
    String countryCode = "";
    private Country country;
    String mobile = "";
    String firstFindPwdWay;
    boolean findPwdEnabled = false;
    boolean sending = false;
    static int failCount = 0;
    Dialog dialog = null;
    // 重试验证码缓存
    private CaptchaImage captcha = null;
    protected String userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
    protected IAccountListener listener;
    private LoadingDialog loadingToken;
    private AccountVerifyHelper verifier;
    protected String headIconSize = "s";
    String mUserName = "";
    private final int maxRestTimes = 5;
    private static final String KEY_SMS_USERNAME = "key.sms.username";
    private static final String KEY_SMS_MOBILE = "key.sms.mobile";
    private static final String KEY_SMS_COUNTRY = "key.sms.country";
    private static final String KEY_SMS_PWD = "key.sms.pwd";

    public static Bundle newArguments(Country country, String
            mobile, String userName, String pwd) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_SMS_COUNTRY, country);
        args.putString(KEY_SMS_MOBILE, mobile);
        args.putString(KEY_SMS_PWD, pwd);
        args.putString(KEY_SMS_USERNAME, userName);
        return args;
    }

    /**
     * Keeps the captcha even if decoding fails, so a later submit still asks for an answer; any
     * decode or display error is swallowed and no image is shown.
     */
    final void loadCaptcha(CaptchaImage captcha) {
        this.captcha = captcha;
        byte[] bytes = captcha.bytes;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // Marks the bitmap as high density so the view scales it the same way on every screen.
            bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
            view.showCaptcha(bitmap, new PwdCaptchaClickListener(this));
        } catch (Throwable e) {
        }
    }

    /**
     * 登录成功，点击验证以后触发此方法
     */
    @Override
    public void onVerifyPass(LoginResult result) {
        // An empty user name means the arguments described a phone login, so the mobile and
        // country are stored; otherwise the user name path stores the account and records it as a
        // default login.
        if (TextUtils.isEmpty(mUserName)) {
            if (!TextUtils.isEmpty(mobile)) {
                new ActivityDataProvider(activity).saveData(new LoginData(mobile, country));
                new ActivityDataReader(activity).saveData("PhonePwd");
                new LoginAccountHelper(activity).saveLoginType("PhonePwd");
            }
        } else {
            AccountStore accountStore = new AccountStore();
            accountStore.setKey("YOUR_ACCOUNT_STORE_KEY");
            // result is read here before the null check further down, so it is checked for null
            // at this line as well.
            if (result != null && !TextUtils.isEmpty(result.u)) {
                QihooAccount account = new QihooAccount(
                        "noused", result.u, "noused",
                        "noused", false, null);
                accountStore.saveAccount(activity, account);
            }

            new ActivityDataReader(activity).saveData("default_360");
            new LoginAccountHelper(activity).recordLogin(mUserName);
            new LoginAccountHelper(activity).saveLoginType("default_360");
        }

        // 完成登录
        if (result == null) {
            hideLoading();
        } else {

            if (listener != null) {
                // A listener that returns true takes over the success handling, and the activity
                // is not told.
                if (listener.handleLoginSuccess(activity, result)) {
                    hideLoading();
                    return;
                }
            }
            hideLoading();

            if (activity != null) {
                activity.handleLoginSuccess(result);
            }
        }
    }

    /**
     * 验证失败，点击验证后触发此方法
     */
    @Override
    public void onVerifyError(int type, int errno, String error, JSONObject data) {
        // Passes retry 0, so handleError always shows its toast for a 5009 error that carries
        // data.
        handleError(type, errno, error, data, 0);
    }

    /**
     * 验证取消，点击验证后触发此方法
     */
    @Override
    public void onVerifyCancel(LoginResult result) {
    }

    /**
     * Builds the verifier once and reuses it on later calls.
     */
    protected void startVerify(LoginResult result) {
        if (verifier == null) {
            verifier = new AccountVerifyHelper(activity, this);
        }
        verifier.checkVerify(result);
    }

    // 隐藏loading
    @Override
    public void hideLoading() {
        sending = false;
        DialogTools.closeDialog(activity, loadingToken);
    }

    // 显示loading
    @Override
    public void showLoading() {
        sending = true;
        loadingToken = LoadingManager.getInstance().show(activity, 1, loadingCallback);
    }

    private String getAccountName() {
        // A phone login uses the country code and mobile joined together and then trimmed of
        // surrounding whitespace, for example "X" and "123" give "X123".
        return TextUtils.isEmpty(mUserName) ? (countryCode + mobile).trim() : mUserName;
    }

    final void requestLogin() {
        if (activity == null) {
            return;
        }
        // Once requesting is set, further calls do nothing until it is cleared again.
        if (requesting) {
            return;
        }
        requesting = true;
        final CaptchaRequest api = new CaptchaRequest(activity,
                ApiConfig.getDefault(), loginCallback);
        api.request();
    }

    final void activateEmail() {
        EmailActiveTools.setPassword(activity, password);
        navigateTo("qihoo_account_register_email_active", null);
    }

    final void submitVerification() {
        KeyboardUtils.hideSoftInput(activity);
        if (view == null) {
            return;
        }
        // Ignores taps while a submission is running; sending is cleared only by hideLoading.
        if (sending) {
            return;
        }
        String account = getAccountName();
        String password = this.password;
        if (!InputValidator.checkAccount(activity, account)) {
            return;
        }
        String captcha_code = "";
        if (captcha != null) {
            captcha_code = view.getCaptcha();
        }
        // The captcha id is sent only when a captcha is loaded and the user typed an answer;
        // otherwise id and answer both go as empty strings.
        String captcha_id = (captcha != null && !TextUtils.isEmpty(captcha_code)) ? captcha.captchaId : "";
        if (captcha != null) {
            if (!CaptchaUtils.checkCaptcha(activity, captcha_code)) {
                return;
            }
        }

        // Sets the same state that showLoading sets, before the request starts, so a quick second
        // tap is rejected.
        sending = true;
        loadingToken = LoadingManager.getInstance().show(activity, 1, loadingCallback);
        final VerifySmsRequest api = new VerifySmsRequest(activity,
                ApiConfig.getDefault(), sendCallback);

        api.login(account, password, captcha_id, captcha_code, headIconSize, loginSecType, userInfoFields);

    }

    final void showForgetPwdDialog() {
        // failCount is static, so failures counted by any instance decide whether the dialog
        // shows.
        if (failCount >= 2) {
            DialogHelper.getInstance().show(activity,
                    ResourceUtils.getString(activity,
                            R.string.qihoo_accounts_dialog_error_title_forget_pwd),
                    new PwdForgetDialogListener(this),
                    ResourceUtils.getString(activity,
                            R.string.qihoo_accounts_dialog_error_btn_find_pwd),
                    ResourceUtils.getString(activity,
                            R.string.qihoo_accounts_dialog_error_btn_cancel));
        }
    }

    final void showError(int error) {
        // Always reports the error under type 10002, whatever request failed.
        ToastManager.getInstance().showErrorToast(activity, ErrorMessages.getMessage(activity, 10002, error, ""));
    }

    final private LoadingDialog.DialogCallback loadingCallback = new PwdCaptchaLoadingCallback(this);

    private CaptchaRefreshCallback resumeCallback = new PwdCaptchaRefreshCallback(this);

    private String password = "";

    private final CaptchaCallback loginCallback = new PwdCaptchaLoginCallback(this);

    private final LoginCallback sendCallback = new PwdCaptchaRequestCallback(this);

    boolean requesting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The incoming bundle is both the arguments and the option source; if it is null, both try
        // blocks catch the failure and the fields keep their initial values.
        this.args = savedInstanceState;
        try {
            listener = (IAccountListener) args.getSerializable("qihoo_account_callback_listener");
        } catch (Exception e) {
            listener = null;
        }
        try {
            mUserName = args.getString(KEY_SMS_USERNAME, "");
            mobile = args.getString(KEY_SMS_MOBILE, "");
            country = args.getParcelable(KEY_SMS_COUNTRY);
            if (country == null) {
                // Falls back to the default country when none was passed, as happens for user name
                // logins.
                country = CountryUtils.getDefaultCountry(this.activity);
            }
            countryCode = country.getCountryCode();
            password = args.getString(KEY_SMS_PWD, "");

            headIconSize = savedInstanceState.getString("user_head_icon_size");
            if (TextUtils.isEmpty(headIconSize)) {
                headIconSize = "s"; // 默认为s
            }

            loginSecType = savedInstanceState.getString("user_login_sec_type");
            if (TextUtils.isEmpty(loginSecType)) {
                loginSecType = "bool";
            }

            userInfoFields = savedInstanceState.getString("user_info_fields");
            if (TextUtils.isEmpty(userInfoFields)) {
                userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
            }

            findPwdEnabled = savedInstanceState.getBoolean("qihoo_account_find_password_enter_enable", false);
            firstFindPwdWay = savedInstanceState.getString("qihoo_accounts_account_find_pwd_first_way", "pri_mobile_find_pwd");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when reading the arguments failed, so a captcha is always requested on
        // creation while an activity is attached.
        requestLogin();
    }

    @Override
    public void onDestroy() {
        DialogTools.dismiss(dialog);
        DialogTools.dismiss(loadingToken);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the refresh callback again on every resume.
        view.setCaptchaRefreshCallback(this.resumeCallback);
    }

    protected void handleError(int type, int errno, String error, JSONObject outtmp, int retry) {

        // A listener that returns true fully handles the error, and no toast is shown.
        if (listener != null) {
            if (listener.handleLoginError(type, errno, error)) {
                return;
            }
        }
        if (errno == 5009) {
            if (outtmp != null) {
                // Falls back to -1 when restTimes is missing or not a number, so the message text
                // is left unchanged.
                int restTimes = -1;
                try {
                    restTimes = Integer.parseInt(outtmp.optString("restTimes",
                            "-1"));
                } catch (Exception e) {
                }
                // With 0 to 5 tries left, for example restTimes "3", the message becomes the first
                // resource string, then 3, then the last one.
                if (restTimes <= 5 && restTimes >= 0) {
                    error = ResourceUtils.getString(activity,
                            R.string.qihoo_accounts_login_pwd_error_first)
                            + restTimes
                            + ResourceUtils.getString(activity,
                            R.string.qihoo_accounts_login_pwd_error_last);
                }
                // A 5009 error without data shows no toast, and one with data shows it only when
                // retry is 0 or 1.
                if (retry <= 1) {
                    ToastManager.getInstance().showErrorToast(activity, ErrorMessages.getMessage(activity, type, errno, error));
                }
            }
        }
        if (errno != 5009) {
            ToastManager.getInstance().showErrorToast(activity, ErrorMessages.getMessage(activity, type, errno, error));
        }

    }

}
