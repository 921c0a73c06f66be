/*
 * Sends the activity's resume bundle to the provider under onActivityResumed, where it is passed
 * on to the session for the same app key.
 */
package com.qh360.fdc.report.abtest;

import com.qihoo.sdk.report.BackgroundTask;
import android.os.Bundle;


final class ResumeTask extends BackgroundTask {
   final ContentProviderTestClient client;
   final Bundle extras;

   ResumeTask(ContentProviderTestClient client, Bundle extras) {
      super(false);
      this.client = client;
      this.extras = extras;
   }

   @Override
   public final void execute() throws Throwable {
      ContentProviderTestClient.callProvider(this.client, "onActivityResumed", this.extras);
   }
}
