/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.plugin.base.network;

/** A running request. */
public interface IHttpTask {

    void cancel();

    boolean isCanceled();
}
