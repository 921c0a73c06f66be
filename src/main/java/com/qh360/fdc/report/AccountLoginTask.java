/*
 * Records a login in two steps: it stores the account id and provider in shared preferences under
 * "uid" and "uid_provider", then sends a "$account_login" event with both values at upload level
 * L9 and no sampling. AccountLogoutTask reads the same two keys back, so the key names must stay
 * in step between the two classes.
 */
package com.qh360.fdc.report;

import com.qihoo.sdk.report.BackgroundTask;
import android.content.Context;

import com.qh360.fdc.report.support.SPUtils;

import java.util.HashMap;

final class AccountLoginTask extends BackgroundTask {
    final Context context;
    final String accountId;
    final String accountProvider;

    AccountLoginTask(Context context, String accountId, String accountProvider) {
        super(true);
        this.context = context;
        this.accountId = accountId;
        this.accountProvider = accountProvider;
    }

    @Override
    public final void execute() {
        // The preferences are written before the event is sent, so they are already stored even if
        // sending throws.
        SPUtils.putValue(this.context, "uid", this.accountId);
        SPUtils.putValue(this.context, "uid_provider", this.accountProvider);
        HashMap properties = new HashMap();
        properties.put("accountId", this.accountId);
        properties.put("accountProvider", this.accountProvider);
        QHStatAgent.onEventWithLevel(this.context, "$account_login", properties, QHStatAgent.DataUploadLevel.L9, QHStatAgent.SamplingPlan.NONE);
    }
}
