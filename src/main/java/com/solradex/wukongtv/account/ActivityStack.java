/*
 * Keeps a process-wide list of weak references to the sign-in pages. addActivity records one, and
 * notifyLoginSuccess finishes each page still alive and not already finishing.
 */
package com.solradex.wukongtv.account;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The open sign-in pages; they are all closed once a sign-in succeeds.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    /**
     * Weak references let a closed page be collected even though it is still listed.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<Activity>(activity));
    }

    /** Finishes every sign-in page still open. */
    public synchronized void notifyLoginSuccess() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Every entry is dropped, so a later login acts only on pages added after this call.
        activities.clear();
    }
}
