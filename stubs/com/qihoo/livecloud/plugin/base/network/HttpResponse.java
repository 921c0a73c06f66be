/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.plugin.base.network;

import java.io.IOException;
import java.io.InputStream;
import okhttp3.Response;

/** A finished request's response. */
public class HttpResponse {

    private final Response response;

    HttpResponse(Response response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public int getHttpStatusCode() {
        return response.code();
    }

    public long getContentLength() {
        return response.body() == null ? -1 : response.body().contentLength();
    }

    public InputStream getByteStream() {
        return response.body().byteStream();
    }

    public String getString() throws IOException {
        return response.body().string();
    }
}
