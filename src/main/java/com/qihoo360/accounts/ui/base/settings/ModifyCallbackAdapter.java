/*
 * Adapts AccountApiCallback to BaseModifyCustomInfo.ModifyCallback: errors pass through with all
 * four values, while success drops the ApiResponse and calls the no-argument onSuccess.
 */
package com.qihoo360.accounts.ui.base.settings;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class ModifyCallbackAdapter implements AccountApiCallback {

    final BaseModifyCustomInfo owner;
    final BaseModifyCustomInfo.ModifyCallback callback;

    ModifyCallbackAdapter(
            final BaseModifyCustomInfo owner,
            final BaseModifyCustomInfo.ModifyCallback callback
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
        // A null callback makes both methods do nothing, which matches BaseModifyCustomInfo
        // accepting a null callback.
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
