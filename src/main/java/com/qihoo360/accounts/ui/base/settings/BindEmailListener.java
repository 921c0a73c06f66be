/*
 * Adapts ApiRequest events to BindEmailSetting's Callback2, reading the callback from the setting
 * at each event; a null callback drops the event.
 */
package com.qihoo360.accounts.ui.base.settings;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class BindEmailListener implements AccountApiCallback {

    final BindEmailSetting setting;

    BindEmailListener(BindEmailSetting setting) {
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
            // On success the value map's "Q" and "T" entries become onResult's qid and token.
            setting.callback.onResult(resData.getValueMap().get("Q"),
                    resData.getValueMap().get("T"));
        }
    }
}
