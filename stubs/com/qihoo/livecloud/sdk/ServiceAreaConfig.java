/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.sdk;

/**
 * The SDK's service area and its hosts. The hosts are the app's API server setting
 * (system property media.editor.api.base, loopback here), so no fixed host is called.
 */
public class ServiceAreaConfig {

    /** The app sets no area: the default one. */
    public static String getCurrentArea() {
        return "";
    }

    private static String base() {
        return System.getProperty("media.editor.api.base", "http://127.0.0.1");
    }

    public static String getCloudControlURL() {
        return base() + "/livecloud/cloudcontrol";
    }

    public static String getBlacklistURL() {
        return base() + "/livecloud/blacklist";
    }
}
