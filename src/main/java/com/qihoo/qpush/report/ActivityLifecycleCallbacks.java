/*
 * Turns each activity resume and pause into a session post to QHStatAgent. Each post carries the
 * activity's local class name and the wall-clock time of the callback, with the activity first
 * passed through GlobalConfig.getSafeContext. The other lifecycle callbacks are empty, and this
 * class does not read the two registration times it stores.
 */
package com.qihoo.qpush.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qihoo.qpush.report.util.GlobalConfig;

/**
 * Sessions from the activities' lifecycle: a resume starts the session time, a pause records
 * it. Registered at the given wall-clock and elapsed times.
 */
class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * The registration moment on the wall clock as the caller supplies it; registeredElapsed holds
     * the same moment on the elapsed clock.
     */
    final long registeredAt;
    final long registeredElapsed;

    ActivityLifecycleCallbacks(long registeredAt, long registeredElapsed) {
        this.registeredAt = registeredAt;
        this.registeredElapsed = registeredElapsed;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        QHStatAgent.postSessionResume(GlobalConfig.getSafeContext(activity), activity.getLocalClassName(),
                System.currentTimeMillis());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        QHStatAgent.postOnPause(GlobalConfig.getSafeContext(activity), activity.getLocalClassName(),
                System.currentTimeMillis());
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
