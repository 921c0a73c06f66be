/* Stand-in for the video cloud local server's SSL helper (net.renrira.videocloud.localserver.SslHelper); the local server is native and not served. */
package net.renrira.videocloud.localserver;

import android.content.Context;
import android.os.Build;

public class SslHelper {

    public static boolean isX86() {
        return Build.SUPPORTED_ABIS.length > 0 && Build.SUPPORTED_ABIS[0].startsWith("x86");
    }

    /** Directory of the local server plugin's SSL files. */
    public static String getPluginDir(Context context) {
        return context.getDir("localserver_plugin", Context.MODE_PRIVATE).getAbsolutePath();
    }
}
