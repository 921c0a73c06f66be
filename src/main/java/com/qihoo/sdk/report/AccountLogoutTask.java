/*
 * Records an account logout using the id and provider that AccountLoginTask cached: posts a
 * "$account_logout" event with them, then clears both cache entries, or only logs when neither
 * value is cached.
 */
package com.qihoo.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.sdk.report.common.CacheStore;
import com.qihoo.sdk.report.common.ReportUtils;

import java.util.HashMap;
import java.util.Map;

final class AccountLogoutTask extends BackgroundTask {

    final Context context;


    AccountLogoutTask(Context context) {
        super(true);
        this.context = context;
    }

    @Override
    public void run() {
        String accountId = CacheStore.getString(context, "uid", null);
        String accountProvider = CacheStore.getString(context, "uid_provider", null);
        // The task skips only when both are empty; if just one was cached, the event is still sent
        // with the other as null.
        if (TextUtils.isEmpty(accountId) && TextUtils.isEmpty(accountProvider)) {
            ReportUtils.log("QHStatAgent", "accountId and accountProvider 都为空", null);
            return;
        }
        Map properties = new HashMap();
        properties.put("accountId", accountId);
        properties.put("accountProvider", accountProvider);
        QHStatAgent.postTaggedEvent(context, "$account_logout", properties);
        // Cleared only after posting, so the event carries the ids being logged out.
        CacheStore.put(context, "uid", (Object) null);
        CacheStore.put(context, "uid_provider", (Object) null);
    }
}
