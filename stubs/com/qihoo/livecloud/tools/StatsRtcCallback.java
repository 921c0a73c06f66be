/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.tools;

/** Callback the native stats core is handed with an RTC stream status. */
public interface StatsRtcCallback {
}
