/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.tools;

import java.util.Map;

/** Reports a native library load or download failure; there is no report host here, so it is logged. */
public class SoErrorReport {

    public static void report(String action, int code, boolean retry, boolean fatal) {
        report(action, code, retry, fatal, null);
    }

    public static void report(String action, int code, boolean retry, boolean fatal, Map<String, String> params) {
        Logger.e("SoErrorReport", action + " code=" + code + " retry=" + retry + " fatal=" + fatal + " " + params);
    }
}
