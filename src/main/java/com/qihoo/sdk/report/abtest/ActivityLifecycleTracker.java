/*
 * Forwards activity pause and resume events to an AbTestApi engine, turning each resume into a
 * Bundle of screen metrics and the intent's data string. Exceptions are logged rather than
 * propagated, so an engine failure cannot break the lifecycle callback. A resume that follows a
 * handled new intent is skipped once, which resets the ABTestManager flag.
 */
package com.qihoo.sdk.report.abtest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Activity 生命周期跟踪器
 */
final class ActivityLifecycleTracker extends ActivityCallbackBase {

    final AbTestApi engine;

    ActivityLifecycleTracker(AbTestApi engine) {
        this.engine = engine;
    }

    @Override
    public final void onActivityPaused(Activity Activity) {
        try {
            engine.onPaused();
        } catch (Throwable ex) {
            AbTestLog.logErrorWithCause("onActivityPaused", ex);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // When onNewIntent already handed this activity's data string on, the flag is reset and
        // nothing reaches the engine for this resume.
        if (ABTestManager.intentHandled) {
            ABTestManager.resetIntentHandled();
            return;
        }
        try {
            TestPlanFields fields = new TestPlanFields();
            // If the window service is unavailable, the metrics stay 0 and only the data string
            // can be sent.
            Object windowService = activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowService != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) windowService;
                Display display = windowManager.getDefaultDisplay();
                display.getMetrics(metrics);
                fields.density = metrics.density;
                // width is the longer display side and height the shorter, so the values do not
                // depend on orientation. For example, a 1080x2340 portrait screen gives width 2340
                // and height 1080.
                fields.width = metrics.widthPixels > metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
                fields.height = metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
            }

            fields.dataString = activity.getIntent().getDataString();

            AbTestApi engine = this.engine;
            Bundle bundle = new Bundle();
            // Only non-null and non-zero values are put, so the engine reads missing keys as 0 or
            // null.
            if (fields.dataString != null) {
                bundle.putString("dataString", fields.dataString);
            }
            if (fields.density != 0) {
                bundle.putFloat("density", fields.density);
            }
            if (fields.height != 0) {
                bundle.putInt("screenHeight", fields.height);
            }
            if (fields.width != 0) {
                bundle.putInt("screenWidth", fields.width);
            }
            engine.onResumed(bundle);
        } catch (Throwable ex) {
            AbTestLog.logErrorWithCause("onActivityResumed", ex);
        }
    }
}
