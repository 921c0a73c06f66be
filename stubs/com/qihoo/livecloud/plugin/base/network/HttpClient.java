/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.plugin.base.network;

import java.io.IOException;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Runs plugin requests with OkHttp. */
public class HttpClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Runs the request on this thread; null when it fails. */
    public static HttpResponse addRequestSync(HttpRequest<?> request) {
        try {
            return new HttpResponse(CLIENT.newCall(new Request.Builder().url(request.url).build()).execute());
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
