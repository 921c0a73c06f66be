package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.CacheStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores the account before emitting "$account_login".
 */
final class AccountLoginTask extends BackgroundTask {

    final Context context;
    final String accountId;
    final String accountProvider;

    AccountLoginTask(Context context, String str, String str3) {
        super(true);
        this.context = context;
        this.accountId = str;
        this.accountProvider = str3;
    }

    @Override
    public void run() {
        // Both values are persisted, even when null. AccountLogoutTask later reads them back under
        // these keys.
        CacheStore.put(context, "uid", (Object) accountId);
        CacheStore.put(context, "uid_provider", (Object) accountProvider);
        Map hashMap = new HashMap();
        hashMap.put("accountId", accountId);
        hashMap.put("accountProvider", accountProvider);
        QHStatAgent.postTaggedEvent(context, "$account_login", hashMap);
    }
}
