/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.plugin.base.network;

/** Result of an {@link HttpRequest}. */
public interface HttpListener<T> {

    void onResponse(T result);

    void onFailure(HttpError error);
}
