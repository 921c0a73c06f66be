/*
 * Relays username-change results to the Callback2 supplied for that call. Errors pass through
 * unchanged, success becomes onResult with the value map's "Q" and "T" entries as qid and token,
 * and a null callback drops every event.
 */
package com.qihoo360.accounts.ui.base.settings;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class ModifyUsernameListener implements AccountApiCallback {

    final ModifyUsernameSetting setting;
    final ModifyUsernameSetting.Callback2 callback;

    ModifyUsernameListener(ModifyUsernameSetting setting, ModifyUsernameSetting.Callback2 callback) {
        this.setting = setting;
        this.callback = callback;
    }

    @Override
    public void onRequestError(int errorType, int errorCode, String message, ApiResponse resData) {
        if (null != callback) {
            callback.onError(errorType, errorCode, message, resData);
        }
    }

    @Override
    public void onRequestSuccess(ApiResponse resData) {
        if (null != callback) {
            callback.onResult(resData.getValueMap().get("Q"),
                    resData.getValueMap().get("T"));
        }
    }
}
