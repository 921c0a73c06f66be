/*
 * Background task that reports an activity pause to the content provider as an "onActivityPaused"
 * call, with an empty Bundle.
 */
package com.qh360.fdc.report.abtest;

import com.qihoo.sdk.report.BackgroundTask;
import android.os.Bundle;


final class ActivityPausedTask extends BackgroundTask {
    final ContentProviderTestClient owner;

    ActivityPausedTask(ContentProviderTestClient owner) {
        super(false);
        this.owner = owner;
    }

    @Override
    public final void execute() throws Throwable {
        ContentProviderTestClient.callProvider(this.owner, "onActivityPaused", new Bundle());
    }
}
