/*
 * Background task that sends an activity's new-intent data string to the content provider. It
 * passes the string under "dataString" through ContentProviderTestClient.callProvider as the
 * "onActivityNewIntent" call.
 */
package com.qh360.fdc.report.abtest;

import com.qihoo.sdk.report.BackgroundTask;
import android.os.Bundle;


final class ActivityNewIntentTask extends BackgroundTask {
    final ContentProviderTestClient owner;
    final String dataString;

    ActivityNewIntentTask(ContentProviderTestClient owner, String dataString) {
        super(false);
        this.owner = owner;
        this.dataString = dataString;
    }

    @Override
    public final void execute() throws Throwable {
        Bundle bundle = new Bundle();
        bundle.putString("dataString", this.dataString);
        ContentProviderTestClient.callProvider(this.owner, "onActivityNewIntent", bundle);
    }
}
