/*
 * Loads the qhvc_breakpad native library and passes it the crash directory plus business id, app
 * version, machine id and user id from the SDK config. With these, the native side can write crash
 * dumps into that directory.
 */
package com.qihoo.livecloud.crashupload;

import android.text.TextUtils;
import android.util.Log;

import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.SDKUtils;
import com.qihoo.livecloud.tools.Stats;

public class QHVCNativeCrashHandler {

    /**
     * Set by loadSo, which retries the load on each call until one load succeeds.
     */
    private static boolean loadSoSuccess;

    private QHVCSdkConfig mConfig;

    private QHVCNativeCrashHandler() {

    }

    private static class QHVCNativeCrashHandlerHold {
        private static QHVCNativeCrashHandler instance = new QHVCNativeCrashHandler();
    }

    public static QHVCNativeCrashHandler getInstance() {
        return QHVCNativeCrashHandlerHold.instance;
    }

    /**
     * A null or empty value is replaced by "non" before it goes to native code.
     */
    private static synchronized String checkParam(String param) {
        if (TextUtils.isEmpty(param)) {
            param = "non";
        }
        return param;
    }

    static {
        // Tries the load as soon as the class is first initialised, and init tries again if it
        // failed.
        loadSo();
    }

    private static void loadSo() {
        if (!loadSoSuccess) {
            loadSoSuccess = SDKUtils.loadLibrary(Stats.getContext(), "qhvc_breakpad");
        }
    }

    public void init(String crashPath) {
        mConfig = QHVCSdk.getInstance().getConfig();
        if (!TextUtils.isEmpty(crashPath)) {
            if (crashPath.endsWith("/")) {
                // For example, ".../Crash/log/" becomes ".../Crash/log".
                crashPath = crashPath.substring(0, crashPath.length() - 1);
            }

            // 加载so
            loadSo();

            // Native setup happens only with a non-empty path, an SDK config and a loaded library;
            // otherwise the call does nothing beyond possibly logging.
            if (null != mConfig) {
                if (loadSoSuccess) {
                    initial(crashPath,
                            checkParam(mConfig.getBusinessId()),
                            checkParam(mConfig.getAppVersion()),
                            checkParam(mConfig.getMachineId()),
                            checkParam(mConfig.getUserId()));
                }
            } else {
                Logger.e(DefaultExceptionHandler.TAG, "ERROR! QHVCSdkConfig is null, QHVCNativeCrashHandler can't "
                        + "initialized.");
            }
        }
    }

    /**
     * Only logs the crash file path it receives.
     */
    private static void nativeCrashCallback(String crashFileName) {
        Log.i("devlog", "devlog, nativeCrash, nativeCrashCallback, path : " + crashFileName);
        Logger.i("Logger", "devlog, nativeCrashCallback, path= " + crashFileName);
    }

    private native void initial(String crashPath, String businessId, String appVersion, String machineId, String userId);

    private native void crashTest1();

    /**
     * Calls the native crashTest1.
     */
    public void crashTest() {
        crashTest1();
    }
}
