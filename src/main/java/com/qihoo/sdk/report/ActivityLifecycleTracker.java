/*
 * Turns activity resume and pause callbacks into session reports on QHStatAgent, and the other
 * lifecycle callbacks do nothing. Resume marks the agent started and reports the activity's local
 * class name with the current elapsed-realtime clock. Pause reports wall-clock time and the time
 * since QHStatAgent.lastResumeElapsed. Failures are logged rather than thrown into the lifecycle.
 */
package com.qihoo.sdk.report;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.ReportUtils;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Elapsed-realtime at construction; it serves as the resume time for a pause that arrives
     * before this tracker reported any resume.
     */
    final long startTime;

    ActivityLifecycleTracker() {
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            QHStatAgent.markStarted();
            String localClassName = activity.getLocalClassName();
            ReportUtils.logDebug("registerActivity", "onActivityResumed:" + localClassName);
            QHStatAgent.onResumeSession(AgentContext.getAppContext(activity), localClassName, SystemClock.elapsedRealtime());
        } catch (Throwable e) {
            ReportUtils.logError("QHStatAgent", "onActivityResumed", e);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            Context appContext = AgentContext.getAppContext(activity);
            String activityName = activity.getLocalClassName();
            long uptime = SystemClock.elapsedRealtime();
            ReportUtils.logDebug("registerActivity", "onActivityPaused:" + activityName);
            // When started is false, no resume went through this tracker, so one is back-filled at
            // startTime. For example, a tracker built at 5000 ms and paused at 8000 ms reports a
            // resume at 5000 and logs 3000 ms of use.
            if (!QHStatAgent.started) {
                QHStatAgent.onResumeSession(appContext, activityName, startTime);
                ReportUtils.logDebug("registerActivity", "是在onResume之后调用的初始化。需要补上onResume(" + startTime + "),使用时长为:" + (uptime - startTime));
            }
            QHStatAgent.onPauseSession(appContext, activityName, System.currentTimeMillis(), uptime - QHStatAgent.lastResumeElapsed);
        } catch (Throwable e) {
            ReportUtils.logError("QHStatAgent", "onActivityPaused", e);
        }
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
