/*
 * Changes a username with a single "UserIntf.modifyUserName" call on the default ApiConfig,
 * keeping no fields. modifyUsername signals onStart, wraps username in ModifyUsernameParams and
 * qid and tm in ModifyUsernameCookies, and lets ModifyUsernameListener report to the given
 * callback.
 */
package com.qihoo360.accounts.ui.base.settings;

import android.content.Context;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

/**
 * 修改用户名
 */
public class ModifyUsernameSetting {

    public interface Callback2 {
        void onStart();

        void onError(int error, int subError, String errorMessage, ApiResponse resData);

        void onResult(String qid, String token);
    }

    /**
     *
     * @param username 用户名
     */
    public void modifyUsername(Context context, String qid, String tm, String username, Callback2 callback) {
        if (null != callback) {
            callback.onStart();
        }
        ModifyUsernameListener listener = new ModifyUsernameListener(this, callback);
        ApiRequest req = new ApiRequest(context, ApiConfig.getDefault(), listener);
        req.request("UserIntf.modifyUserName", new ModifyUsernameParams(this, username)
                , new ModifyUsernameCookies(this, qid, tm));
    }

}
