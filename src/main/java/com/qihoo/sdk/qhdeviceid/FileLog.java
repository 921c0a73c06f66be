/*
 * Small static helpers: debug logging gated on QHDevice.debugEnabled, directory creation, and
 * closing that swallows errors.
 */
package com.qihoo.sdk.qhdeviceid;

import android.util.Log;

import java.io.Closeable;
import java.io.File;

/**
 * Logging and small file helpers of the device-id part.
 */
final class FileLog {

    static void log(String tag, String msg, Throwable t) {
        if (QHDevice.debugEnabled) {
            // String.valueOf turns a null message into the text null for Log.
            Log.d(tag, String.valueOf(msg), t);
        }
    }

    static void ensureDir(String path) {
        if (path != null) {
            new File(path).mkdirs();
        }
    }

    static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
