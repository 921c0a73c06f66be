/*
 * Adapts AccountApiCallback to SettingUnbindAuth.UnbindCallback: errors pass through with all four
 * values, while success drops the ApiResponse and calls the no-argument onSuccess.
 */
package com.qihoo360.accounts.ui.base.settings;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class UnbindCallbackAdapter implements AccountApiCallback {

    final SettingUnbindAuth owner;
    final SettingUnbindAuth.UnbindCallback callback;

    UnbindCallbackAdapter(
            final SettingUnbindAuth owner,
            final SettingUnbindAuth.UnbindCallback callback
    ) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(
            final int requestType,
            final int errno,
            final String errmsg,
            final ApiResponse response
    ) {
        // A null callback makes both methods do nothing, which matches unbindAuth accepting a null
        // callback.
        if (callback != null) {
            callback.onError(requestType, errno, errmsg, response);
        }
    }

    @Override
    public void onSuccess(final ApiResponse response) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
