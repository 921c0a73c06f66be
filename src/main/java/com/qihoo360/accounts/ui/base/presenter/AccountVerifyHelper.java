/*
 * Decides after a login whether the account needs an extra phone or email check, and runs that
 * check through a confirm dialog, a web page opened by the caller and a bind request. checkVerify
 * stores the LoginResult in accountInfo. It then either reports a pass at once or shows a dialog
 * whose type comes from the phone and SMS-only flags. onDialogClick asks the callback to open the
 * web page with request code 1, or it cancels or passes. The host must forward its activity
 * results to onActivityResult, which sends the returned Q and T values in a BindSmsRequest;
 * VerifyRequestCallback reports that request's outcome. checkVerify must run first, because the
 * other entry points read accountInfo.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.accounts.api.auth.BindSmsRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.tools.ConfirmDialog;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;

import org.json.JSONObject;

/**
 * 账户登录安全验证辅助类
 */
public class AccountVerifyHelper implements ConfirmDialog.ConfirmDialogListener {

    /**
     * 安全验证回调
     */
    public interface VerifyCallback {

        /**
         * 打开验证页对应url
         */
        void openWebView(Bundle bundleData, int requestCode);

        /**
         * 验证通过
         */
        void onVerifyPass(LoginResult info);

        /**
         * 用户取消验证
         */
        void onVerifyCancel(LoginResult info);

        /**
         * 开始加载指示
         */
        void showLoading();

        /**
         * 关闭加载指示
         */
        void hideLoading();

        /**
         * 验证失败
         *
         * @param type 错误类型
         * @param code 错误码
         * @param msg  error message
         * @param data extra data
         */
        void onVerifyError(int type, int code, String msg, JSONObject data);
    }


    private final Activity activity;
    /**
     * Package-visible so VerifyRequestCallback can report the bind request's outcome through it.
     */
    final VerifyCallback callback;
    /**
     * Holds the last dialog shown, so dismissDialog can close it from the dialog click or from the
     * activity result.
     */
    private Dialog dialog;
    /**
     * Set only by checkVerify and null before it; onActivityResult and onDialogClick both read it.
     */
    private LoginResult accountInfo;
    /**
     * One code is used for both the dialog and the web page, and onActivityResult ignores every
     * other code.
     */
    private final int requestCode = 1;


    /**
     * 创建安全验证辅助类
     *
     * @param activity 当前Activity
     * @param callback 回调接口
     */
    public AccountVerifyHelper(Activity activity, VerifyCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    private String getString(int id) {
        return ResourceUtils.getString(activity, id);
    }

    /**
     * A check is needed when phone or email is both enabled and required; for example,
     * phoneEnabled true with phoneRequired false and email off gives false.
     */
    private boolean needsVerify(LoginResult info) {
        return needsPhoneVerify(info) || needsEmailVerify(info);
    }

    private boolean needsPhoneVerify(LoginResult info) {
        return info.phoneEnabled && info.phoneRequired;
    }

    private boolean needsEmailVerify(LoginResult info) {
        return info.emailEnabled && info.emailRequired;
    }

    /**
     * Loading is shown before sending. VerifyRequestCallback hides it on error, while on success
     * it only calls onVerifyPass.
     */
    private void doVerify(String accountKey, String overdueToken, final String token) {
        callback.showLoading();
        BindSmsRequest request = new BindSmsRequest(activity, ApiConfig.defaultConfig(), new VerifyRequestCallback(this));
        request.send(accountKey, overdueToken, token);
    }

    /**
     * The dialog is dismissed first in both branches. Result code 1 with non-null data counts as
     * done; any other code, or null data, counts as a cancel.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            dismissDialog();
            if (resultCode == 1 && data != null) {
                String overdueToken = data.getStringExtra("Q");
                String token = data.getStringExtra("T");
                // accountInfo.u is sent as the account key, so checkVerify must already have run.
                doVerify(accountInfo.u, overdueToken, token);
            } else {
                // 取消安全验证
                if (callback != null) {
                    callback.onVerifyCancel(accountInfo);
                }
            }
        }
    }

    /**
     * 开始验证
     */
    public void checkVerify(LoginResult loginResult) {
        this.accountInfo = loginResult;
        if (needsVerify(accountInfo)) {
            // Loading is hidden before the dialog appears.
            callback.hideLoading();
            showVerifyDialog(loginResult);
        } else {
            callback.onVerifyPass(accountInfo);
        }
    }

    private final void showVerifyDialog(LoginResult info) {
        // 对话框类型，根据手机验证、仅短信标记和邮箱验证判断
        int type = 0;
        // Phone takes priority: SMS-only phone gives 201016, other phone gives 201015, otherwise
        // 201017. The email case follows because this is only reached when needsVerify is true.
        if (needsPhoneVerify(info)) {
            // 手机验证或仅支持短信验证场景
            type = info.phoneSmsOnly ? 201016 : 201015;
        } else {
            // 邮箱验证
            type = 201017;
        }
        // The returned dialog is kept for dismissDialog; the web page later reuses the same
        // requestCode.
        dialog = ConfirmDialog.getInstance().show(activity, this, requestCode, 10002, type, "");
    }

    public final void dismissDialog() {
        DialogUtils.dismissDialog(activity, dialog);
    }

    @Override
    public void onDialogClick(Dialog dialog, int which) {
        // Every button closes the dialog before branching.
        dismissDialog();
        // 确定则启动修改密码Web页面
        if (which == R.id.qihoo_accounts_dialog_ok) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.qihoo_accounts_webview_chpwd));
            // 修改密码地址
           bundle.putString("url", "https://accounts.example/profile/chuserpwdwap?client=app&appJumpNotify=1&isShowSuccess=1");
            // Q码
            bundle.putString("Q", accountInfo.q);
            // T码
            bundle.putString("T", accountInfo.t);
            // 账户qid
            bundle.putString("qid", accountInfo.qid);
            bundle.putBoolean("leak.pwd.from.login", true);
            // The page's result comes back to onActivityResult under this requestCode.
            callback.openWebView(bundle, requestCode);
        } else {
            // 如果仅支持短信，取消验证
            if (needsPhoneVerify(accountInfo) && accountInfo.phoneSmsOnly) {
                ActivityDataReader reader = new ActivityDataReader(activity);
                reader.clearPendingState();
                callback.onVerifyCancel(accountInfo);
            } else {
                // 其他情况直接通过验证
                callback.showLoading();
                callback.onVerifyPass(accountInfo);
            }
        }
    }

}
