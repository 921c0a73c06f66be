/*
 * Tracks foreground and background by counting started activities through the Application's
 * lifecycle callbacks. The count rises in onActivityStarted and falls in onActivityStopped. The
 * first start reports the foreground, later starts report an activity change, and the stop that
 * brings the count to zero reports the background. register does nothing unless the application
 * context is an Application.
 */
package com.qihoo.qpush.report.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Tells listeners when the app goes to the background or the foreground (by its started
 * activities) and when the activity on top changes.
 */
public class AppStateMonitor {

    /** Told the app's state and how many activities are started. */
    public interface Listener {
        /**
         * Called with background true and a count of 0.
         */
        void onBackground(boolean background, int activityCount);

        /**
         * Called with background false and the count after a later start, such as 2.
         */
        void onActivityChanged(boolean background, int activityCount);

        /**
         * Called with background false and a count of 1.
         */
        void onForeground(boolean background, int activityCount);
    }

    public static void register(Context context, final Listener listener) {
        Context app = context.getApplicationContext();
        // Lifecycle callbacks can only be registered on an Application, so without one nothing is
        // ever reported.
        if (!(app instanceof Application)) {
            return;
        }
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts activities started but not yet stopped for this registration; it is updated
            // from lifecycle callbacks, which arrive on the main thread.
            int started;

            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment compares the old value. Going from 0 to 1 reports the
                // foreground, while going from 2 to 3, for example, reports an activity change
                // with count 3.
                if (started++ == 0) {
                    listener.onForeground(false, started);
                } else {
                    listener.onActivityChanged(false, started);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The pre-decrement compares the new value, so only the stop that takes the count
                // from 1 to 0 reports the background. When moving between activities, the next one
                // starts before the last one stops (1 to 2 to 1), so the count stays above 0.
                if (--started == 0) {
                    listener.onBackground(true, started);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
