/*
 * Delivers an HTTP response body to the listener as an unread InputStream.
 */
package com.qihoo.livecloud.plugin.base.network.request;

import com.qihoo.livecloud.plugin.base.network.HttpError;
import com.qihoo.livecloud.plugin.base.network.HttpListener;
import com.qihoo.livecloud.plugin.base.network.HttpRequest;

import java.io.InputStream;

import okhttp3.Response;

public class InputStreamRequest extends HttpRequest<InputStream> {

    public InputStreamRequest(String url, HttpListener listener) {
        this(0, url, listener);
    }

    public InputStreamRequest(int method, String url, HttpListener listener) {
        super(method, url, listener);
    }

    @Override
    public void onResponse(Response response) {
        // With no listener, the response is ignored and its body is never opened.
        if (mListener == null) {
            return;
        }

        if (response == null) {
            onFailure(new HttpError("", 1));
        } else {
            // The stream goes to the listener unread, so reading it is left to the listener.
            InputStream inputStream = response.body().byteStream();
            mListener.onResponse(inputStream);
        }

    }
}
