/*
 * Runs on the client's executor to fetch the current tests from the provider and turn the returned
 * Parcelable array into TestInfo objects.
 */
package com.qh360.fdc.report.abtest;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.concurrent.Callable;

final class CurrentTestsTask implements Callable<TestInfo[]> {
   final ContentProviderTestClient client;

   CurrentTestsTask(ContentProviderTestClient client) {
      this.client = client;
   }

   private TestInfo[] fetchTests() throws Exception {
      Bundle extras = new Bundle(this.getClass().getClassLoader());
      TestInfo[] result = null;

      // Provider errors are logged here and give null, so the Future in getCurrentTests completes
      // with null rather than failing.
      try {
         Bundle bundle = ContentProviderTestClient.callProvider(this.client, "METHOD_GET_CURRENTTESTS", extras);
         if(bundle != null) {
            // Setting the loader lets the TestInfo parcelables under "ret" be read.
            bundle.setClassLoader(this.getClass().getClassLoader());
            Parcelable[] tests = bundle.getParcelableArray("ret");
            result = ABTestUtils.toTestInfoArray(tests);
         }
      } catch (Throwable e) {
         ABTestLog.error("getCurrentTests", e);
      }

      return result;
   }

   @Override
   public final TestInfo[] call() throws Exception {
      return this.fetchTests();
   }
}
