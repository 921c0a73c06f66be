/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.plugin.base.utils;

public class ThreadUtils {

    public static String getCurThreadName() {
        return Thread.currentThread().getName();
    }
}
