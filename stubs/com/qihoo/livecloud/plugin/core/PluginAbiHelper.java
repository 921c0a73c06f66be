/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.plugin.core;

import android.content.Context;
import android.os.Build;

public class PluginAbiHelper {

    /** The ABI plugins are taken for: the device's first. */
    public static String getCurrentAbi(Context context) {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "armeabi-v7a";
    }
}
