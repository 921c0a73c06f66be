/*
 * Stores the user name and nickname from a user info response into LoginManager's preferences;
 * failures are only logged.
 */
package com.media.editor.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.media.editor.http.HttpCallback;
import com.media.editor.util.JsonUtil;
import com.solradex.wukongtv.account.LoginPrefs;

class UserInfoCallback extends HttpCallback {
    final LoginManager loginManager;
    final Context context;

    UserInfoCallback(LoginManager loginManager, Context context) {
        this.loginManager = loginManager;
        this.context = context;
    }

    @Override
    public void onResponse(String result) {
        try {
            // A null or empty body leaves the stored values untouched.
            if (result == null || result.isEmpty()) {
                return;
            }

            CheckBandBean bandBean = JsonUtil.parseObject(result, CheckBandBean.class);

            if (bandBean != null) {
                LoginPrefs prefs = loginManager.getPrefs(context);

                if (prefs == null) {
                    return;
                }

                // userName is kept under username_phone and nickName under nickname, both written
                // by one apply.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("username_phone", bandBean.userName);
                editor.putString("nickname", bandBean.nickName);
                editor.apply();
            }
        } catch (Exception e) {
            // Parse or storage errors are printed and nothing is written.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int errorcode, String info) {
        // Logs the code and message joined by ---, e.g. 500---timeout.
        Log.d("LoginUtils", errorcode + "---" + info);
    }

}
