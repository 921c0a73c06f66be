package com.media.editor.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The shared OkHttp client, plus the publish request of a finished video.
 */
public class HttpClient {
    /**
     * An OkHttp callback that hands on the request of a failure and the body text of a response.
     */
    public abstract static class ResponseCallback implements Callback {
        public abstract void onFailure(Request request, IOException e);

        public abstract void onResponse(Response response, String document);

        @Override
        public void onFailure(Call call, IOException e) {
            onFailure(call.request(), e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            ResponseBody body = response.body();
            onResponse(response, body == null ? "" : body.string());
        }
    }

    public static OkHttpClient getInstance() {
        return HttpClientHelper.getClient();
    }

    /**
     * Asks the API to publish the uploaded video uni (from folder dir) to channel ch.
     */
    public static void publish(String uni, String dir, String ch, HttpCallback callback) {
        FormBody body = new FormBody.Builder()
                .add("uni", uni == null ? "" : uni)
                .add("dir", dir == null ? "" : dir)
                .add("ch", ch == null ? "" : ch)
                .add("mid", HttpClientHelper.getMid())
                .add("device", BaseHttp.deviceType())
                .build();
        String url = ApiUrls.URL_PUBLISH + HttpClientHelper.encryptParams(BaseHttp.commonQueryParams(), BaseHttp.getKey());
        HttpClientHelper.postFormWithCookie(url, body,
                HttpClientHelper.userCookie(com.media.editor.MediaApplication.getContext()), callback);
    }
}
