/*
 * Sends a "$on_register" trigger event. execute adds the provider only when it is non-empty and
 * always adds the account id to the caller's map. It then sends the event with the context
 * returned by ContextUtil2.getContext, since no context is passed in.
 */
package com.qh360.fdc.report;

import com.qihoo.sdk.report.BackgroundTask;
import android.text.TextUtils;

import com.qh360.fdc.report.support.ContextUtil2;

import java.util.Map;

final class RegisterTask extends BackgroundTask {
    final String accountProvider;
    final Map properties;
    final String accountId;

    RegisterTask(String accountProvider, Map properties, String accountId) {
        super(false);
        this.accountProvider = accountProvider;
        this.properties = properties;
        this.accountId = accountId;
    }

    @Override
    public final void execute() {
        if (!TextUtils.isEmpty(this.accountProvider)) {
            this.properties.put("accountProvider", this.accountProvider);
        }
        // Unlike the provider, accountId is put even when null or empty. The caller's map is
        // modified in place.
        this.properties.put("accountId", this.accountId);
        QHStatAgent.onTriggerEvent(ContextUtil2.getContext(), "$on_register", this.properties);
    }
}
