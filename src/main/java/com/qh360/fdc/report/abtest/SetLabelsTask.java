/*
 * Sends custom labels to the provider nested under key_CustomLabels; the provider unpacks them and
 * hands them to the session's setCustomLabels for the same app key.
 */
package com.qh360.fdc.report.abtest;

import com.qihoo.sdk.report.BackgroundTask;
import android.os.Bundle;


final class SetLabelsTask extends BackgroundTask {
   final ContentProviderTestClient client;
   final Bundle customLabels;

   SetLabelsTask(ContentProviderTestClient client, Bundle customLabels) {
      super(false);
      this.client = client;
      this.customLabels = customLabels;
   }

   @Override
   public final void execute() throws Throwable {
      Bundle extras = new Bundle(this.getClass().getClassLoader());
      extras.putBundle("key_CustomLabels", this.customLabels);
      ContentProviderTestClient.callProvider(this.client, "METHOD_SET_CUSTOMLABELS", extras);
   }
}
