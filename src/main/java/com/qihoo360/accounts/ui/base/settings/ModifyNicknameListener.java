/*
 * Routes nickname-change results to the Callback2 supplied for that call. Error code 260 is a
 * special case that delivers nicknames parsed from the error response instead of reporting an
 * error.
 */
package com.qihoo360.accounts.ui.base.settings;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class ModifyNicknameListener implements AccountApiCallback {

    final ModifyNicknameSetting setting;
    final ModifyNicknameSetting.Callback2 callback;

    ModifyNicknameListener(ModifyNicknameSetting setting, ModifyNicknameSetting.Callback2 callback) {
        this.setting = setting;
        this.callback = callback;
    }

    @Override
    public void onRequestError(int errorType, int errorCode, String message, ApiResponse resData) {
        if (errorCode == 260) {
            if (null != callback) {
                // On 260 the message is passed as onNicknamesLoaded's first argument, and the list
                // is null when resData.jsonData is null.
                callback.onNicknamesLoaded(message, setting.parseNicknames(resData.jsonData));
            }
        } else {
            if (null != callback) {
                callback.onError(errorType, errorCode, message, resData);
            }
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
