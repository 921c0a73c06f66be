package com.solradex.manager;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * Base application of the framework.
 */
public class LibApplication extends Application {

    /** True when the app is built debuggable. */
    public boolean isDebugMode() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
