// Stand-in for xUtils3's HTTP manager (org.xutils, not served): sends RequestParams through the
// served OkHttp on a background thread and answers the callbacks on the main thread. Results are
// the response text, or the saved file's path when the request has a save path.
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpManager {

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpManager() {
    }

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return send(false, params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return send(true, params, callback);
    }

    public <T> T getSync(RequestParams params, Class<T> resultType) throws Throwable {
        // Only File, String and Object results are converted, and any other type throws
        // IllegalArgumentException, unlike xUtils3, which also gives types such as byte[] and
        // JSONObject.
        return resultType.cast(convert(new Task<T>(false, params, null).execute(), resultType));
    }

    public <T> T postSync(RequestParams params, Class<T> resultType) throws Throwable {
        return resultType.cast(convert(new Task<T>(true, params, null).execute(), resultType));
    }

    private static Object convert(String result, Class<?> resultType) {
        if (resultType == File.class) {
            return new File(result);
        }
        if (resultType == String.class || resultType == Object.class) {
            return result;
        }
        throw new IllegalArgumentException("unsupported result type " + resultType);
    }

    private <T> Callback.Cancelable send(boolean post, RequestParams params, final Callback.CommonCallback<T> callback) {
        final Task<T> task = new Task<>(post, params, callback);
        if (callback instanceof Callback.ProgressCallback) {
            ((Callback.ProgressCallback<T>) callback).onWaiting();
        }
        executor.execute(task);
        return task;
    }

    /** One request: runs on a worker thread, answers on the main thread. */
    private final class Task<T> implements Runnable, Callback.Cancelable {
        private final boolean post;
        private final RequestParams params;
        private final Callback.CommonCallback<T> callback;
        private volatile boolean cancelled;
        private volatile Call call;

        Task(boolean post, RequestParams params, Callback.CommonCallback<T> callback) {
            this.post = post || params.method == HttpMethod.POST;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback instanceof Callback.ProgressCallback) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((Callback.ProgressCallback<T>) callback).onStarted();
                    }
                });
            }
            String result = null;
            Throwable error = null;
            try {
                result = execute();
            } catch (Throwable e) {
                error = e;
            }
            final String finalResult = result;
            final Throwable finalError = error;
            mainHandler.post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    try {
                        if (cancelled) {
                            callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                        } else if (finalError != null) {
                            callback.onError(finalError, false);
                        } else {
                            try {
                                // The result is always a String (the body text, or the saved
                                // file's path), unlike xUtils3, which converts it to the
                                // callback's type. A callback of another type, such as File, fails
                                // its cast here and gets onError with isOnCallback true.
                                callback.onSuccess((T) finalResult);
                            } catch (Throwable e) {
                                callback.onError(e, true);
                            }
                        }
                    } finally {
                        callback.onFinished();
                    }
                }
            });
        }

        String execute() throws IOException {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(params.connectTimeout, TimeUnit.MILLISECONDS)
                    .build();
            IOException last = null;
            for (int attempt = 0; attempt <= Math.max(0, params.maxRetryCount); attempt++) {
                if (cancelled) {
                    throw new IOException("cancelled");
                }
                call = client.newCall(buildRequest());
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    if (params.saveFilePath != null) {
                        return save(response);
                    }
                    return response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    last = e;
                }
            }
            throw last;
        }

        private Request buildRequest() {
            HttpUrl.Builder url = HttpUrl.get(params.uri).newBuilder();
            for (String[] pair : params.queryParams) {
                url.addQueryParameter(pair[0], pair[1]);
            }
            Request.Builder builder = new Request.Builder().url(url.build());
            if (params.saveFilePath != null && params.autoResume) {
                long existing = new File(params.saveFilePath).length();
                if (existing > 0) {
                    builder.header("Range", "bytes=" + existing + "-");
                }
            }
            if (post) {
                builder.post(buildBody());
            }
            return builder.build();
        }

        private RequestBody buildBody() {
            if (params.parts.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (String[] pair : params.bodyParams) {
                    form.add(pair[0], pair[1]);
                }
                return form.build();
            }
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] pair : params.bodyParams) {
                multipart.addFormDataPart(pair[0], pair[1]);
            }
            for (RequestParams.Part part : params.parts) {
                MediaType type = MediaType.parse(part.contentType != null ? part.contentType : "application/octet-stream");
                RequestBody body = part.file != null ? RequestBody.create(type, part.file) : RequestBody.create(type, part.data);
                multipart.addFormDataPart(part.name, part.fileName, body);
            }
            return multipart.build();
        }

        private String save(Response response) throws IOException {
            File file = new File(params.saveFilePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            boolean append = response.code() == 206;
            long current = append ? file.length() : 0;
            long total = response.body().contentLength();
            if (total >= 0) {
                total += current;
            }
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    // Only downloads saved to a file report onLoading, once per 8 KB chunk, unlike
                    // xUtils3, which also reports uploads and spaces its reports out in time.
                    reportLoading(total, current);
                }
            }
            return file.getAbsolutePath();
        }

        private void reportLoading(final long total, final long current) {
            if (callback instanceof Callback.ProgressCallback) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((Callback.ProgressCallback<T>) callback).onLoading(total, current, true);
                    }
                });
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
            Call running = call;
            if (running != null) {
                running.cancel();
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
