/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.tools;

/** Versions of the SDK's modules in this app; only the local server reports one. */
public class ModuleVersion {

    private static String localServerVersion;

    public static void setLocalServerVersion(String version) {
        localServerVersion = version;
    }

    public static String getLocalServerVersion() {
        return localServerVersion;
    }

    public static String getToolsVersion() {
        return null;
    }

    public static String getPlayerVersion() {
        return null;
    }

    public static String getRecorderVersion() {
        return null;
    }

    public static String getHostinVersion() {
        return null;
    }

    public static String getInteractVersion() {
        return null;
    }

    public static String getScreenCastVersion() {
        return null;
    }

    public static String getVideoEditorVersion() {
        return null;
    }
}
