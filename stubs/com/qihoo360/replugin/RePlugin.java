// Stand-in for the RePlugin plugin framework (com.qihoo360.replugin): the app runs on its own, not
// as a plugin inside a RePlugin host, so there is no host context.
package com.qihoo360.replugin;

import android.content.Context;

public class RePlugin {

    /** Whether the code runs inside an initialised RePlugin host: never here. */
    public static boolean isHostInitialized() {
        return false;
    }

    /** The host's context; null, as there is no host. */
    public static Context getHostContext() {
        return null;
    }
}
