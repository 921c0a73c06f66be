package com.media.editor.http;

import okhttp3.OkHttpClient;

/**
 * Hands out the shared OkHttp client.
 */
public class HttpManager {
    public static OkHttpClient getClient() {
        return HttpClientHelper.getClient();
    }
}
