/*
 * Drives the SMS login screen. onCreate inflates the layout, builds the title bar, phone, captcha,
 * check-code and agreement views, and attaches the register and login listeners. requestSmsCode
 * checks the phone number and any pending captcha before asking LoginCache for a code; login
 * checks every input and the agreement box before calling LoginCache.smsLogin. After a successful
 * login, SmsLoginCallback calls fetchUserInfo and pushToken, which send requests through this
 * controller's GPNetwork. onCreate must run before the other methods, because they use the views
 * it creates.
 */
package com.solradex.wukongtv.module.login;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvoria.someapp.util.widget.LoadingDialog;
import com.login.R;
import com.solradex.framework.controller.GPController;
import com.solradex.framework.data.GPDataManager;
import com.solradex.framework.handler.GPHandler;
import com.solradex.framework.network.GPNetwork;
import com.solradex.framework.util.tools.QTLoginUtils;
import com.solradex.framework.util.tools.Tools;
import com.solradex.framework.util.tools.Utils;
import com.solradex.manager.LibTaskController;
import com.solradex.wukongtv.account.ActivityStack;
import com.solradex.wukongtv.account.LoginCache;
import com.solradex.wukongtv.data.UserDataManager;
import com.solradex.wukongtv.module.agreement.AgreementBaseView;
import com.solradex.wukongtv.module.input.CountdownInputView;
import com.solradex.wukongtv.module.input.PhoneInputView;
import com.solradex.wukongtv.module.input.SmsInputView;
import com.solradex.wukongtv.module.titlebar.TitleBarController;
import com.solradex.wukongtv.user.UserHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LoginSmsController extends GPController {
    WKTVLoginSmsActivity activity;
    /**
     * Built when the controller is constructed; on any message it copies smsToken into the
     * check-code field and unregisters the SMS receiver.
     */
    Handler handler = new SmsTimeoutHandler(this);
    private TitleBarController titleBarView;
    private PhoneInputView phoneInputView;
    /**
     * Holds the image captcha input: requestSmsCode and login send its text as the captcha code,
     * and its resend click fetches a new captcha.
     */
    SmsInputView smsCodeInputView;
    /**
     * Holds the SMS check code typed by the user; onCreate gives its countdown the value 120.
     */
    CountdownInputView checkCodeInputView;
    private AgreementBaseView agreementView;
    View divider;
    private GPNetwork network;
    /**
     * Shared by requestSmsCode and login: while it is non-empty, both refuse to go on if the
     * captcha input is empty.
     */
    String captchaToken;
    String smsToken;
    private String smsCodePattern = "";
    LoginController.LoginListener loginListener;
    /**
     * The receiver currently registered for SMS_RECEIVED; registerSmsReceiver replaces it and
     * unregisterSmsReceiver clears it.
     */
    private BroadcastReceiver smsReceiver = null;
    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    public LoginSmsController(WKTVLoginSmsActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public String getName() {
        return "";
    }

    /**
     * Creates the GPNetwork on first call and returns the same instance afterwards, so the
     * requests and cancelAll in onDestroy all use one object.
     */
    @Override
    public GPNetwork initNetwork() {
        if(network == null) {
            network = new GPNetwork();
        }
        return network;
    }

    @Override
    public GPHandler initHandler() {
        return null;
    }

    @Override
    public GPDataManager initDataManager() {
        return UserDataManager.getInstance();
    }

    @Override
    public boolean needCacheToApplication() {
        return true;
    }

    @Override
    public void onCreate() {
        activity.setContentView(R.layout.loginsms);
        ActivityStack.getInstance().addActivity(activity);
        View titlebar_layout = activity.findViewById(R.id.title);
        titleBarView = new TitleBarView(this, titlebar_layout);
        titleBarView.analyzeView();
        titleBarView.setTitleText("");
        titleBarView.hideRightButton();

        View phoneLayout = activity.findViewById(R.id.phonecode_input_view);
        phoneInputView = new PhoneInputView(phoneLayout);
        phoneInputView.analyzeView();
        phoneInputView.setHint(activity.getResources().getString(R.string.phone_inputer_hint_str));

        View smsLayout = activity.findViewById(R.id.smscheck_code_input_view);
        // The captcha, check-code and agreement views call back into this controller, so each
        // receives it in its constructor.
        smsCodeInputView = new SmsCodeInputView(this, smsLayout);
        smsCodeInputView.analyzeView();

        // 存在底部的分隔线
        divider = activity.findViewById(R.id.divider_a_input_and_b_input_view);
        View checkCodeLayout = activity.findViewById(R.id.phonesms_check_code_input_view);
        // 120 is the countdown length handed to CountdownInputView.
        checkCodeInputView = new CheckCodeInputView(this, activity, checkCodeLayout, 120);
        checkCodeInputView.analyzeView();

        View agreement_doc = activity.findViewById(R.id.agreen_doc_view);
        agreementView = new AgreementView(this, agreement_doc);
        agreementView.analyzeView();
        agreementView.setAgreementText("");

        TextView registerAccount = (TextView) activity.findViewById(R.id.registerAccount);
        registerAccount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        registerAccount.setOnClickListener(new RegisterClickListener(this));

        TextView loginButton = (TextView) activity.findViewById(R.id.login_button); // 登录

        loginButton.setOnClickListener(new LoginClickListener(this));

    }

    @Override
    public boolean onBackKeyEvent() {
        // The null check only guards the tracking call; the return value does not depend on it.
        if (activity != null) {
            QTLoginUtils.setQHStatLoginKS(activity, "quickregister_back_click", "action", ""); // 点击返回按钮
                                                                                               // 埋点
        }
        return false; // 默认可以返回
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Cancels requests queued on the GPNetwork created by initNetwork, such as UserInfoRequest
        // and UpdateTokenRequest.
        network.cancelAll();
    }

    /**
     * Registers the new receiver first and only then unregisters the previous one. The field is
     * assigned last, because unregisterSmsReceiver sets it to null. A null receiver is ignored; if
     * registration throws, the exception is printed and smsReceiver keeps its old value.
     */
    final void registerSmsReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        try {
            context.registerReceiver(receiver, new IntentFilter(SMS_RECEIVED_ACTION));
            if (smsReceiver != null) {
                unregisterSmsReceiver(context);
            }
            smsReceiver = receiver;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a fresh image captcha and passes the result to SmsCaptchaCallback. It is called from
     * the captcha view's resend click and from SmsLoginCallback on error codes 5010 and 5011.
     */
    final void sendSmsCode() {
        LoginCache.fetchCaptcha(activity, new SmsCaptchaCallback(this));
    }

    @SuppressLint("NewApi")
    final void fetchUserInfo() {
        network.get(new UserInfoRequest(this));

    }

    /**
     * Sends the value from Utils.getM2 as "token" to the push token endpoint. If put throws, the
     * exception is printed and the request still goes out with an empty params object.
     */
    final void pushToken() {
        String token = Utils.getM2(activity);
        JSONObject temp = new JSONObject();
        try {
            temp.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        network.get(new UpdateTokenRequest(this, temp));
    }

    /**
     * Checks run in order: network, phone, check code, captcha (only while captchaToken is set),
     * then the agreement box. The first failing check shows a message and returns. For example,
     * with no network and an empty phone field, only the network toast appears.
     */
    final void login() {
        String phone = phoneInputView.getInput();
        String checkCode = checkCodeInputView.getInput();
        String smsCheckCode = smsCodeInputView.getInput();

        if (Tools.isNetworkAvailable(activity) == false) { // 用户未连接网络时
            UserHelper.postErrorToast(activity, -100000, activity.getString(R.string.network_unable));
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            UserHelper.postErrorToast(activity, -100000,
                    activity.getString(R.string.str_input_phonenumber));
            return;
        }
        if (TextUtils.isEmpty(checkCode)) {
            UserHelper.postErrorToast(activity, -100000,
                    activity.getString(R.string.str_input_sms_checkcode));
            return;
        }

        if (!TextUtils.isEmpty(captchaToken)
                && TextUtils.isEmpty(smsCheckCode)) {
            UserHelper.postErrorToast(activity, -100000, // 图片验证码未输入
                    activity.getString(R.string.str_input_sc));
            return;
        }

        if (agreementView != null && agreementView.isAgreementChecked()) {
            // The loading dialog shown here is dismissed later by SmsLoginCallback on error or by
            // UserInfoRequest once the profile request ends. The SMS receiver is unregistered
            // before smsLogin is called.
            LoadingDialog.showDialog(activity, "");
            unregisterSmsReceiver(activity);

            LoginCache.smsLogin(activity, phone, checkCode, captchaToken,
                    smsCheckCode, new SmsLoginCallback(this));
            return;
        }

        // 登陆协议未勾选
        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks the input before asking for an SMS code. Each failed check re-enables the passed
     * view's button so the user can tap again. When all checks pass, the view is handed to
     * SmsCodeRequestCallback together with the request.
     */
    final void requestSmsCode(CountdownInputView checkCodeInputView) {
        if (activity != null) {
            QTLoginUtils.setLoginNameAndType(activity, "quickregister_phone_checkcode_click");
        }

        String phoneNum = phoneInputView.getInput();
        String captchaCode = smsCodeInputView.getInput();

        if (TextUtils.isEmpty(phoneNum)) {
            checkCodeInputView.enableButton();
            UserHelper.showToast(activity,
                    activity.getString(R.string.str_input_phonenumber));
            return;
        }
        if (Utils.isNameMatchMobilePattern(phoneNum) == false) { // 非手机号码
            checkCodeInputView.enableButton();
            UserHelper.showToast(activity,
                    activity.getString(R.string.str_phonenumber_invalid));
            return;
        }

        if (!TextUtils.isEmpty(captchaToken)
                && TextUtils.isEmpty(captchaCode)) { // 图片验证码不能为空
            UserHelper.postErrorToast(activity, -100000,
                    activity.getString(R.string.str_input_sc));
            checkCodeInputView.enableButton();
            return;
        }

        LoginCache.requestSmsCode(activity, phoneNum, "",
                captchaToken, captchaCode,
                new SmsCodeRequestCallback(this, checkCodeInputView));
    }

    /**
     * Does nothing when no receiver is held. The field is cleared only after unregisterReceiver
     * returns, so if it throws, the old receiver is kept.
     */
    final void unregisterSmsReceiver(Context context) {
        try {
            if (smsReceiver != null) {
                context.unregisterReceiver(smsReceiver);
                smsReceiver = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers such as SmsLoginCallback reach this from LoginCache callbacks; the actual view
     * change runs inside CheckCodeVisibilityTask, posted through LibTaskController.
     */
    final void setCheckCodeVisible(boolean visible) {
        LibTaskController.autoPost(new CheckCodeVisibilityTask(this, visible));
    }

    /**
     * Returns the first substring of messageBody that matches smsCodePattern, or null for a null
     * or empty body or no match. The pattern is compiled on every call, and an invalid pattern
     * throws PatternSyntaxException. Example: with pattern \d{6} and the body "code 123456 valid",
     * it returns "123456".
     */
    final String extractSmsCode(String messageBody) {
        if (TextUtils.isEmpty(messageBody)) {
            return null;
        }
        Pattern pattern = Pattern.compile(smsCodePattern);
        Matcher matcher = pattern.matcher(messageBody);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

}
