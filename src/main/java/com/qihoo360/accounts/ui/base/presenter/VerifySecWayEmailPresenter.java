/*
 * Runs an email-code step of account verification. onCreate reads the email, its verify type, a
 * sec-ways token and an optional Q/T pair from the argument Bundle. sendEmailCode asks the server
 * to send a code with "CommonAccount.sendEmsCode". requestSecWays validates the typed code and
 * calls "AccountToken.getSecWays", whose JSON SecWayResult parses into a trusted flag and a token.
 * The flags emailSent and secWaysRequested each block a second call, and results go to listener
 * objects built with this presenter.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.util.CaptchaUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.contract.EmailVerifyContract;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import java.util.HashMap;

import org.json.JSONObject;

public class VerifySecWayEmailPresenter extends BasePresenter<EmailVerifyContract> {
    private LoadingDialog loadingDialog;
    private LoadingDialog secWaysDialog;
    /**
     * Built only when both Q and T are non-empty; otherwise it stays null and both requests pass
     * null in its place.
     */
    private HashMap<String, String> qtParams;

    Bundle savedArgs;
    String email;
    String emailType;
    String secWaysVt;
    /**
     * Both flags are set before their request and never cleared in this class.
     */
    boolean emailSent = false;
    boolean secWaysRequested = false;

    /**
     * Writes only email, type and tips; the sec-ways token and Q/T keys that onCreate reads stay
     * absent, so they come back null.
     */
    public static Bundle buildArgs(final String email, final String emailType, final String topTips) {
        final Bundle args = new Bundle();
        args.putString("qihoo_account_verify_email", email);
        args.putString("qihoo_account_verify_email_type", emailType);
        args.putString("qihoo_account_verify_email_top_tips", topTips);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedArgs = savedInstanceState;
        email = savedInstanceState.getString("qihoo_account_verify_email");
        emailType = savedInstanceState.getString("qihoo_account_verify_email_type");
        secWaysVt = savedInstanceState.getString("qihoo_account_sec_ways_vt");
        String Q = savedInstanceState.getString("qihoo_account_q");
        String T = savedInstanceState.getString("qihoo_account_t");
        if (!TextUtils.isEmpty(Q) && !TextUtils.isEmpty(T)) {
            qtParams = new HashMap<String, String>();
            qtParams.put("Q", Q);
            qtParams.put("T", T);
        }
        view.setTips(savedInstanceState.getString("qihoo_account_verify_email_top_tips"));
    }

    @Override
    public void onDestroy() {
        DialogUtils.destroyDialog(loadingDialog);
        DialogUtils.destroyDialog(secWaysDialog);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The chosen email is restored on every resume when one was passed in.
        if (!TextUtils.isEmpty(email)) {
            view.setSelectedEmail(email);
        }
        view.setInputCallback(new EmailVerifyRefreshListener(this));
        view.setNextListener(new EmailResendListener(this));
    }

    class SecWayResult extends ApiResponse {
        boolean trusted; // 可信任设备？
        String vt;

        @Override
        public void parseJson(JSONObject json) {
            super.parseJson(json);
            // optBoolean gives false and optString gives "" when the key is missing.
            trusted = json.optBoolean("istrust");
            vt = json.optString("vt");
        }
    }

    final void dismissLoadingDialog() {
        DialogUtils.dismissDialog(activity, loadingDialog);
    }

    final void sendEmailCode() {
        KeyboardUtils.hideSoftInput(activity);
        if (emailSent) {
            return;
        }
        // An empty email returns without setting emailSent, so a later call can still send.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        emailSent = true;
        loadingDialog = LoadingManager.getInstance().showLoadingDialog(activity, 5, loadingListener);
        // The anonymous HashMap subclass fills itself in an instance initializer with the email
        // and type current at the time of the call.
        new ApiRequest(activity, ApiConfig.getInstance(), new EmailVerifyListener(this)).request("CommonAccount.sendEmsCode", new HashMap<String, String>() {
            {
                put("email", email);
                put("vtype", emailType);
            }
        }, qtParams);
    }

    final void requestSecWays() {
        KeyboardUtils.hideSoftInput(activity);
        if (secWaysRequested) {
            return;
        }
        // The code is read and checked before the flag is set, so an invalid code leaves the user
        // free to retry.
        final String emailCode = view.getInputText();
        /* 检测验证码正确性 */
        if (!CaptchaUtils.checkEmailCode(activity, emailCode)) {
            return;
        }
        secWaysRequested = true;
        secWaysDialog = LoadingManager.getInstance().showLoadingDialog(activity, 3, secWaysListener);
        // The listener receives the outcome, and EmailVerifyResultFactory supplies the response
        // object for parsing.
        new ApiRequest(activity, ApiConfig.getInstance(), new EmailSecWaysCallback(this)).request("AccountToken.getSecWays", new HashMap<String, String>() {
            {
                put("vtype", emailType);
                put("vc", emailCode);
                put("vt", secWaysVt);
            }
        }, qtParams, null, new EmailVerifyResultFactory(this));
    }

    private final LoadingDialog.DialogCallback secWaysListener = new EmailVerifyDismissListener(this);

    final void dismissSecWaysDialog() {
        DialogUtils.dismissDialog(activity, secWaysDialog);
    }

    /**
     * 邮箱验证码发送回调
     */
    private final LoadingDialog.DialogCallback loadingListener = new EmailVerifyCancelDialogListener(this);
}
