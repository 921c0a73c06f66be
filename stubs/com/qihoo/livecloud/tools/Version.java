/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.tools;

/** Checks that a module was built for this tools version. */
public class Version {

    /** The tools version of this SDK. */
    public static final String TOOLS_VERSION = "2.0.3.0";

    public static void check(String version) {
        if (!TOOLS_VERSION.equals(version)) {
            Logger.w("Version", "module built for tools " + version + ", tools is " + TOOLS_VERSION);
        }
    }
}
