/*
 * Drives the stats agent from activity callbacks. Each resume marks the SDK loaded and starts a
 * session named after the activity, stamped with the elapsed-realtime clock. Each pause submits a
 * pause task with the wall-clock time and how long it has been since the agent's stored resume
 * time. The other callbacks do nothing.
 */
package com.qh360.fdc.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.qh360.fdc.report.support.ContextUtil2;

/** Sessions from the activities' lifecycle: a resume starts one, a pause records it. */
final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        QHStatAgent.markSdkLoaded();
        QHStatAgent.startSession(ContextUtil2.getContext(activity), activity.getLocalClassName(),
                SystemClock.elapsedRealtime());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The duration is the elapsed-realtime difference from the stored resume time; for
        // example, a resume time of 1000 ms and a pause at 4000 ms give 3000 ms.
        QHStatAgent.submitPauseTask(ContextUtil2.getContext(activity), activity.getLocalClassName(),
                System.currentTimeMillis(), SystemClock.elapsedRealtime() - QHStatAgent.resumeElapsedTime);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
