/*
 * Holds the WebView version string set by the web fragment, "" until set; getVersion ignores its
 * context.
 */
package com.qihoo.minigame.sdk.webview.cache;

import android.content.Context;

public class WebViewVersionStore {
    private static String versionString = "";

    public static String getVersion(Context context) {
        return versionString;
    }

    public static void setVersion(String ver) {
        versionString = ver;
    }
}
