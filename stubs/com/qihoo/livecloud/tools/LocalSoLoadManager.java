/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.tools;

import android.util.Log;

/** Loads the SDK's native libraries; the waiting work runs once one loads. */
public class LocalSoLoadManager {

    private static final LocalSoLoadManager INSTANCE = new LocalSoLoadManager();
    private static volatile boolean apkCheckFinish;

    public static LocalSoLoadManager getInstance() {
        return INSTANCE;
    }

    /** Whether the libraries have been looked for. */
    public static boolean isApkCheckFinish() {
        return apkCheckFinish;
    }

    public void loadSo(String name) {
        try {
            System.loadLibrary(name);
            apkCheckFinish = true;
            RunnableManager.getInstance().runAll();
        } catch (Throwable e) {
            apkCheckFinish = true;
            Log.w("LocalSoLoadManager", "load " + name + " failed: " + e.getMessage());
        }
    }

    /** Stops waiting for this library (no download runs here). */
    public void cancelLoadSo(String name, String version, String md5, String url) {
    }
}
