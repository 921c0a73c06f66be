/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.tools;

import android.content.Context;

public class SDKUtils {

    /** Loads a native library of the SDK; false when it can't load (as here). */
    public static boolean loadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            Logger.w("SDKUtils", "load " + name + " failed: " + e.getMessage());
            return false;
        }
    }
}
