/*
 * Records an account login: caches the account id and provider in CacheStore under "uid" and
 * "uid_provider", where AccountLogoutTask later reads them, then posts a "$account_login" tagged
 * event carrying both values.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.CacheStore;

import java.util.HashMap;
import java.util.Map;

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
    public void run() {
        CacheStore.put(context, "uid", (Object) accountId);
        CacheStore.put(context, "uid_provider", (Object) accountProvider);
        // Raw map; a null id or provider is put into it as it is.
        Map properties = new HashMap();
        properties.put("accountId", accountId);
        properties.put("accountProvider", accountProvider);
        QHStatAgent.postTaggedEvent(context, "$account_login", properties);
    }
}
