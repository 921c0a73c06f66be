/*
 * Picks the next step once an account's security methods are known. A bound mobile number goes
 * straight to binding. An email address leads to the security-methods page, and anything else
 * opens the bind-mobile page; these two cases dismiss the loading dialog first.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.model.SecWaysModel;
import com.qihoo360.accounts.ui.base.util.DialogUtils;

class FlowBindMobileSecWaysRunnable implements Runnable {
    final FlowBindMobileSecWaysListener outer;
    final SecWaysModel secWays;
    final ApiResponse response;

    FlowBindMobileSecWaysRunnable(FlowBindMobileSecWaysListener listener, SecWaysModel secWays, ApiResponse response) {
        this.outer = listener;
        this.secWays = secWays;
        this.response = response;
    }

    @Override
    public void run() {
        // Zone and number are joined with no separator, so zone "86" and number "1234" give
        // "861234".
        if (secWays.mSecMobile != null && !TextUtils.isEmpty(secWays.mSecMobile.mNumber)) {
            String phoneNum = secWays.mSecMobile.mZone + secWays.mSecMobile.mNumber;
            // This branch does not dismiss the loading dialog itself.
            outer.presenter.bindMobile(phoneNum, outer.presenter.accountQ, outer.presenter.accountT);
        } else if (!TextUtils.isEmpty(secWays.mLoginEmail) || !TextUtils.isEmpty(secWays.mSecEmail)) {
            // putAll merges the new arguments into the presenter's own args bundle and replaces
            // values under shared keys; the verify token comes from the response.
            Bundle createArg = SecWaysPresenter.newArguments(secWays, ((FlowBindMobilePresenter.SecWaysResponse) response).verifyToken);
            Bundle newArgs = outer.presenter.args;
            newArgs.putAll(createArg);
            DialogUtils.dismissDialog(outer.presenter.activity, outer.presenter.loadingDialog);
            outer.presenter.navigate("qihoo_account_sec_ways", newArgs, true);
        } else {
            DialogUtils.dismissDialog(outer.presenter.activity, outer.presenter.loadingDialog);
            outer.presenter.navigate("qihoo_account_bind_mobile", outer.presenter.args, true);
        }
    }
}
