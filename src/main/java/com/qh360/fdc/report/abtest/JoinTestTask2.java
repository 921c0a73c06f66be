/*
 * Background task that sends a TestInfo to the content provider as the Parcelable "joinTest",
 * through ContentProviderTestClient.callProvider with the call name "onJoinTest".
 */
package com.qh360.fdc.report.abtest;

import com.qihoo.sdk.report.BackgroundTask;
import android.os.Bundle;


final class JoinTestTask2 extends BackgroundTask {
    final ContentProviderTestClient owner;
    final TestInfo testInfo;

    JoinTestTask2(ContentProviderTestClient owner, TestInfo testInfo) {
        super(false);
        this.owner = owner;
        this.testInfo = testInfo;
    }

    @Override
    public final void execute() throws Throwable {
        Bundle bundle = new Bundle();
        bundle.putParcelable("joinTest", this.testInfo);
        ContentProviderTestClient.callProvider(this.owner, "onJoinTest", bundle);
    }
}
