/*
 * Turns the string response of the bind-list request into a JSONArray for
 * GetBindAuthListSetting.Callback2; request errors pass through unchanged.
 */
package com.qihoo360.accounts.ui.base.settings;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;

class GetBindAuthListListener implements AccountApiCallback {

    final GetBindAuthListSetting setting;
    final GetBindAuthListSetting.Callback2 callback;

    GetBindAuthListListener(GetBindAuthListSetting setting, GetBindAuthListSetting.Callback2 callback) {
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
        JSONArray list = null;
        try {
            // The response text must be a JSON array. An object or malformed text throws here and
            // is reported as 10000/20001 with the original response attached, and a null callback
            // drops both outcomes.
            list = new JSONArray(resData.getString());
            if (null != callback) {
                callback.onListLoaded(list);
            }
        } catch (JSONException e) {
            if (null != callback) {
                callback.onError(10000, 20001, "server response json exception", resData);
            }
            e.printStackTrace();
        }
    }
}
