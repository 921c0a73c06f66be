/*
 * Relays ApiRequest outcomes to ModifyEmailSetting's callback as read at event time. Success
 * becomes onResult with the value map's "Q" and "T" entries, and a null callback drops everything.
 */
package com.qihoo360.accounts.ui.base.settings;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class ModifyEmailListener implements AccountApiCallback {

    final ModifyEmailSetting setting;

    ModifyEmailListener(ModifyEmailSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onRequestError(int errorType, int errorCode, String message, ApiResponse resData) {
        if (null != setting.callback) {
            setting.callback.onError(errorType, errorCode, message, resData);
        }
    }

    @Override
    public void onRequestSuccess(ApiResponse resData) {
        if (null != setting.callback) {
            setting.callback.onResult(resData.getValueMap().get("Q"),
                    resData.getValueMap().get("T"));
        }
    }
}
