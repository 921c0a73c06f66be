/*
 * Handles the server reply to a phone number check and moves all UI work to the main looper. A
 * failure, an empty body or an unparsable body only hides the progress dialog through
 * DismissProgressTask. A parsed CheckPhoneBean goes to CheckPhoneResultTask, which reads the
 * fields kept here to close the phone dialog and pick the next login step.
 */
package com.media.editor.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.media.editor.http.HttpCallback;
import com.media.editor.util.JsonUtil;

class CheckPhoneCallback extends HttpCallback {
    final LoginManager loginManager;
    final PhoneInputDialog phoneDialog;
    final Activity activity;
    final String phone;
    /**
     * phone and token are carried unchanged to the login or bind call made by
     * CheckPhoneResultTask.
     */
    final String token;

    CheckPhoneCallback(LoginManager loginManager, PhoneInputDialog phoneDialog, Activity activity, String phone, String token) {
        this.loginManager = loginManager;
        this.phoneDialog = phoneDialog;
        this.activity = activity;
        this.phone = phone;
        this.token = token;
    }

    @Override
    public void onFailure(int errorcode, String info) {
        Log.d("LoginUtils", info);
        // Posting to the main looper keeps the dialog call on the UI thread, whichever thread
        // delivers the failure.
        new Handler(Looper.getMainLooper()).post(new DismissProgressTask(this));
    }

    @Override
    public void onResponse(String result) {
        Log.d("LoginUtils", result);
        // An empty body hides the progress dialog and returns; the phone dialog stays open.
        if (result.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new DismissProgressTask(this));
            return;
        }

        CheckPhoneBean phoneBean = null;
        try {
            // A parse failure is printed and then treated like a null bean, so only the progress
            // dialog is hidden.
            phoneBean = JsonUtil.parseObject(result, CheckPhoneBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (phoneBean == null) {
            new Handler(Looper.getMainLooper()).post(new DismissProgressTask(this));
            return;
        }
        final CheckPhoneBean checkPhone = phoneBean;
        //切换到主线程处理
        new Handler(Looper.getMainLooper()).post(new CheckPhoneResultTask(this, checkPhone));
    }
}
