/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.plugin.base.network;

import okhttp3.Response;

/** A GET (method 0) of a URL; its result goes to the listener. */
public class HttpRequest<T> {

    final int method;
    final String url;
    protected HttpListener<T> mListener;

    public HttpRequest(String url, HttpListener<T> listener) {
        this(0, url, listener);
    }

    public HttpRequest(int method, String url, HttpListener<T> listener) {
        this.method = method;
        this.url = url;
        this.mListener = listener;
    }

    public void onResponse(Response response) {
    }

    public void onFailure(HttpError error) {
        if (mListener != null) {
            mListener.onFailure(error);
        }
    }
}
