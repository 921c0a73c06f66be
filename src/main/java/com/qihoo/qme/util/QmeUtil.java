package com.qihoo.qme.util;

import android.util.Log;

import com.qihoo.qmeengine.core.element;

/**
 * Reports of the timeline model: a failed condition or a faulty element is logged with its
 * caller, without stopping the editor.
 */
public final class QmeUtil {

    private static final String TAG = "QmeUtil";

    private QmeUtil() {
    }

    public static void checkCondition(boolean ok, String message) {
        if (!ok) {
            Log.e(TAG, message, new Throwable());
        }
    }

    public static void report(element e, String message) {
        Log.e(TAG, message + (e == null ? " (no element)" : " " + e.id()), new Throwable());
    }
}
