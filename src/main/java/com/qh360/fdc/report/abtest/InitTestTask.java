/*
 * Sets the provider URI on the client and sends the config under METHOD_INIT, which the provider
 * uses to create the session.
 */
package com.qh360.fdc.report.abtest;

import com.qihoo.sdk.report.BackgroundTask;
import android.net.Uri;
import android.os.Bundle;

import com.qh360.fdc.report.AgentConfig;

final class InitTestTask extends BackgroundTask {
   final ContentProviderTestClient client;
   final ABTestConfig config;

   InitTestTask(ContentProviderTestClient client, ABTestConfig config) {
      super(false);
      this.client = client;
      this.config = config;
   }

   @Override
   public final void execute() throws Throwable {
      // The authority is the configured prefix followed directly by the app key, so each key
      // targets its own authority.
      this.client.authorityUri = Uri.parse("content://" + AgentConfig.getABTestAuthorities() + this.config.appKey);
      Bundle extras = new Bundle(this.getClass().getClassLoader());
      extras.putParcelable("key_config", this.config);
      ContentProviderTestClient.callProvider(this.client, "METHOD_INIT", extras);
   }
}
