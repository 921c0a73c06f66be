/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.play.callback;

/** The object the native player calls back into (a live cloud player). */
public interface PlayerCallback {
}
