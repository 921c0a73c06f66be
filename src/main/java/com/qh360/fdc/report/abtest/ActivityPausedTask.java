package com.qh360.fdc.report.abtest;

import android.os.Bundle;

import com.qh360.fdc.report.ReportTask;

/**
 * Forwards the activity-paused event to the owner's provider client with an empty bundle;
 * constructed with false like the other dispatch tasks.
 */
final class ActivityPausedTask extends ReportTask {
    final ContentProviderTestClient owner;

    ActivityPausedTask(ContentProviderTestClient owner) {
        super(false);
        this.owner = owner;
    }

    @Override
    public final void execute() throws Throwable {
        ContentProviderTestClient.dispatchAction(this.owner, "onActivityPaused", new Bundle());
    }
}
