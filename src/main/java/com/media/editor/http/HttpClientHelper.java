package com.media.editor.http;

import android.content.Context;

import com.media.editor.MediaApplication;
import com.media.editor.util.DeviceInfo2;
import com.solradex.wukongtv.account.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The shared OkHttp client of the app's API and the request helpers BaseHttp builds on: GET and
 * form POST (with the user's Q/T cookie where asked), signing of query strings, file download and
 * upload. Every request is asynchronous; results go to the given callback on OkHttp's thread.
 */
public class HttpClientHelper {
    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static OkHttpClient client;

    /**
     * Progress and outcome of a file transfer. done is true once the whole file has gone through.
     */
    public interface UploadCallback {
        void onProgress(long current, long total, boolean done);

        default void onError(String msg) {
            onFailure(msg);
        }

        default void onFailure(String msg) {
        }
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Makes the given client the shared one.
     */
    public static synchronized void setExecutor(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    private static Request.Builder builder(String url) {
        return new Request.Builder().url(url).header("User-Agent", BaseHttp.getUserAgent());
    }

    public static void get(String url, Callback callback) {
        getClient().newCall(builder(url).build()).enqueue(callback);
    }

    public static void getAsync(String url, Callback callback) {
        get(url, callback);
    }

    /**
     * Like get, but a malformed url throws instead of being reported to the callback.
     */
    public static void getOrThrow(String url, Callback callback) throws Exception {
        Request request = builder(url).build();
        getClient().newCall(request).enqueue(callback);
    }

    /**
     * GET with the signed-in user's Q/T cookie.
     */
    public static void getWithHeaders(String url, Callback callback) {
        getWithCookie(url, userCookie(MediaApplication.getContext()), callback);
    }

    public static void getWithCookie(String url, String cookie, Callback callback) {
        Request.Builder b = builder(url);
        if (cookie != null && !cookie.isEmpty()) {
            b.header("Cookie", cookie);
        }
        getClient().newCall(b.build()).enqueue(callback);
    }

    public static void postForm(String url, FormBody body, Callback callback) {
        getClient().newCall(builder(url).post(body).build()).enqueue(callback);
    }

    public static void postFormWithCookie(String url, FormBody body, String cookie, Callback callback) {
        post(url, body, cookie, callback);
    }

    public static void post(String url, RequestBody body, String cookie, Callback callback) {
        Request.Builder b = builder(url).post(body);
        if (cookie != null && !cookie.isEmpty()) {
            b.header("Cookie", cookie);
        }
        getClient().newCall(b.build()).enqueue(callback);
    }

    /**
     * "Q=...; T=..." of the signed-in user, both URL-encoded.
     */
    static String userCookie(Context context) {
        try {
            return "Q=" + URLEncoder.encode(getCookieQ(context), "UTF-8")
                    + "; T=" + URLEncoder.encode(getCookieT(context), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCookieQ(Context context) {
        String q = UserManager.getInstance(context).getUserId();
        return q == null ? "" : q;
    }

    public static String getCookieT(Context context) {
        String t = UserManager.getInstance(context).getToken();
        return t == null ? "" : t;
    }

    /**
     * The device id the API knows this install by.
     */
    public static String getMid() {
        String mid = DeviceInfo2.getM2(MediaApplication.getContext());
        return mid == null ? "" : mid;
    }

    /**
     * Seconds since the epoch, as text.
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * md5(timestamp + mid + salt), sent beside t=getTimestamp().
     */
    public static String getSign(String salt) {
        return md5(getTimestamp() + getMid() + salt);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text; null counts as "".
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes("UTF-8"));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                out[2 * i] = HEX[(bytes[i] >> 4) & 0x0F];
                out[2 * i + 1] = HEX[bytes[i] & 0x0F];
            }
            return new String(out);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The query string params followed by its sign: md5(params + "&key=" + key).
     */
    public static String encryptParams(String params, String key) {
        return buildSignedUrl(params, params, key);
    }

    /**
     * Sends sentParams and signs signedParams (the same values before URL encoding).
     */
    public static String buildSignedUrl(String signedParams, String sentParams, String key) {
        return sentParams + "&sign=" + md5(signedParams + "&key=" + key);
    }

    /**
     * Downloads url into the file filePath (dir is the folder it belongs to), then hands the path
     * to callback.onResponse(String); any failure goes to onFailure.
     */
    public static void download(String url, final String filePath, String dir, final HttpCallback callback) {
        getClient().newCall(builder(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    callback.onFailure(response.code(), 0, response.message());
                    response.close();
                    return;
                }
                try {
                    save(response.body(), new File(filePath), null);
                } catch (IOException e) {
                    callback.onFailure(call, e);
                    return;
                }
                callback.onResponse(filePath);
            }
        });
    }

    /**
     * Downloads url into dir/fileName, reporting progress; done is reported once the file is whole.
     */
    public static void downloadFile(String url, String dir, String fileName, final UploadCallback callback) {
        final File file = new File(dir, fileName);
        getClient().newCall(builder(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError(response.code() + " " + response.message());
                    return;
                }
                try {
                    save(response.body(), file, callback);
                } catch (IOException e) {
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    private static void save(ResponseBody body, File file, UploadCallback progress) throws IOException {
        if (body == null) {
            throw new IOException("empty body");
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long total = body.contentLength();
        long done = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (progress != null && total > 0 && done < total) {
                    progress.onProgress(done, total, false);
                }
            }
        }
        if (progress != null) {
            progress.onProgress(done, total > 0 ? total : done, true);
        }
    }

    private static MultipartBody uploadBody(File file, Map<String, String> fields) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (fields != null) {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        body.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return body.build();
    }

    /**
     * Uploads the file as the multipart part "file", with the extra form fields, to url; the
     * answer goes to callback like any API answer.
     */
    public static void uploadFile(File file, String url, Map<String, String> fields, HttpCallback callback) {
        // the user's cookie names the uploader, as on the API's other calls
        post(url, uploadBody(file, fields), userCookie(MediaApplication.getContext()), callback);
    }

    /**
     * Uploads the file as the multipart part "file", with the extra form fields, to url.
     */
    public static void uploadFile(File file, String url, Map<String, String> fields, final UploadCallback callback) {
        final long total = file.length();
        getClient().newCall(builder(url).post(uploadBody(file, fields)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (response.isSuccessful()) {
                    callback.onProgress(total, total, true);
                } else {
                    callback.onFailure(response.code() + " " + response.message());
                }
            }
        });
    }
}
