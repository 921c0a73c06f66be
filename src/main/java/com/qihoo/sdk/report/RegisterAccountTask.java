/*
 * Posts an "$on_register" tagged event from the caller's properties map. The account provider is
 * added when non-empty, and the account id is always added.
 */
package com.qihoo.sdk.report;

import android.text.TextUtils;

import com.qihoo.sdk.report.common.AgentContext;

import java.util.Map;

final class RegisterAccountTask extends BackgroundTask {

    final String accountProvider;
    final Map properties;
    final String accountId;

    RegisterAccountTask(String accountProvider, Map properties, String accountId) {
        super(false);
        this.accountProvider = accountProvider;
        this.properties = properties;
        this.accountId = accountId;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(accountProvider)) {
            properties.put("accountProvider", accountProvider);
        }
        properties.put("accountId", accountId);
        // This task holds no context, so it uses the agent-wide one from
        // AgentContext.getContext().
        QHStatAgent.postTaggedEvent(AgentContext.getContext(), "$on_register", properties);
    }
}
