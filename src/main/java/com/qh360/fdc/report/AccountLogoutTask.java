/*
 * Reports a logout for the account that the login task last stored, then clears that account. It
 * reads "uid" and "uid_provider" back from preferences, sends a "$account_logout" event with them
 * at level L9 and no sampling, and finally clears both keys by writing null.
 */
package com.qh360.fdc.report;

import com.qihoo.sdk.report.BackgroundTask;
import android.content.Context;
import android.text.TextUtils;

import com.qh360.fdc.report.support.DeviceInfoUtil;
import com.qh360.fdc.report.support.SPUtils;

import java.util.HashMap;

final class AccountLogoutTask extends BackgroundTask {
    final Context context;

    AccountLogoutTask(Context context) {
        super(true);
        this.context = context;
    }

    @Override
    public final void execute() {
        String accountId = SPUtils.getString(this.context, "uid", null);
        String accountProvider = SPUtils.getString(this.context, "uid_provider", null);
        // The logout is skipped with a warning only when both values are null or empty. If just
        // one is set, the event still goes out, and the other is sent exactly as stored, possibly
        // null.
        if (TextUtils.isEmpty(accountId) && TextUtils.isEmpty(accountProvider)) {
            DeviceInfoUtil.warn("QHStatAgent", "accountId and accountProvider 都为空", null);
            return;
        }
        HashMap properties = new HashMap();
        properties.put("accountId", accountId);
        properties.put("accountProvider", accountProvider);
        QHStatAgent.onEventWithLevel(this.context, "$account_logout", properties, QHStatAgent.DataUploadLevel.L9, QHStatAgent.SamplingPlan.NONE);
        // Clearing happens after the event map has been filled from the stored values. Moving
        // these writes earlier would send a logout with no account.
        SPUtils.putValue(this.context, "uid", null);
        SPUtils.putValue(this.context, "uid_provider", null);
    }
}
