package com.qihoo.sdk.stat;

import android.content.Context;

/**
 * What the system lets the stat core read. No location is read here, and no feature beyond
 * the basic ones is switched on.
 */
public class SysUtil {

    /** Whether an optional feature (by number) is on; none are. */
    public static boolean isFeatureSupported(int feature) {
        return false;
    }

    /** Whether the app runs in a sandbox where device ids must not be read. */
    public static boolean isSandboxed(Context context) {
        return false;
    }

    public static String getLatitude() {
        return null;
    }

    public static String getLongitude() {
        return null;
    }
}
