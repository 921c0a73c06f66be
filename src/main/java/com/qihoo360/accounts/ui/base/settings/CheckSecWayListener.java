/*
 * Forwards ApiRequest results to CheckSecWaySetting's callback, looked up at event time. On
 * success it passes the whole ApiResponse on without reading it, and it reports nothing when the
 * callback is null.
 */
package com.qihoo360.accounts.ui.base.settings;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class CheckSecWayListener implements AccountApiCallback {

    final CheckSecWaySetting setting;

    CheckSecWayListener(CheckSecWaySetting setting) {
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
            setting.callback.onResponse(resData);
        }
    }
}
