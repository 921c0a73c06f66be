/*
 * Background task for the provider-side init. It sets the engine's uri from the configured
 * authorities plus the appKey, then sends the parcelled ABTestConfig under key_config with
 * METHOD_INIT. ContentProviderEngine queues it during init, ahead of later tasks that use the uri.
 */
package com.qihoo.sdk.report.abtest;

import android.net.Uri;
import android.os.Bundle;

import com.qihoo.sdk.report.BackgroundTask;
import com.qihoo.sdk.report.QHConfig;

final class InitTask extends BackgroundTask {
    final ContentProviderEngine provider;
    final ABTestConfig config;

    InitTask(ContentProviderEngine provider, ABTestConfig config) {
        super(false);
        this.provider = provider;
        this.config = config;
    }

    @Override
    public final void execute() throws Throwable {
        ContentProviderEngine provider = this.provider;
        ABTestConfig config = this.config;

        provider.uri = Uri.parse("content://" + QHConfig.getABTestAuthorities() + config.appKey);
        Bundle args = new Bundle(getClass().getClassLoader());
        args.putParcelable("key_config", config);

        ContentProviderEngine.callProvider(provider, "METHOD_INIT", args);
    }
}
