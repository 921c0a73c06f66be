// Stand-in for the HTTP client of the xfyun web translation service, which cannot be reached
// here: only the member the app calls. Every request fails at once through the callback.
package com.media.editor.xunfeiWebapi.util;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Posts JSON to the translation service.
 */
public class HttpUtil {

    public static void doPost(String url, String json, Map<String, String> headers, Callback callback) {
        if (callback == null) {
            return;
        }
        Call call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        callback.onFailure(call, new IOException("translation service unavailable"));
    }
}
