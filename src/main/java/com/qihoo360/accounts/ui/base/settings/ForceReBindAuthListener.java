/*
 * Passes ApiRequest results to the Callback2 given for one rebind call rather than reading it from
 * the setting. Success carries no data, only onRebindSuccess, and a null callback drops every
 * event.
 */
package com.qihoo360.accounts.ui.base.settings;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class ForceReBindAuthListener implements AccountApiCallback {

    final ForceReBindAuthSetting setting;
    final ForceReBindAuthSetting.Callback2 callback;

    ForceReBindAuthListener(ForceReBindAuthSetting setting, ForceReBindAuthSetting.Callback2 callback) {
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
            callback.onRebindSuccess();
        }
    }
}
