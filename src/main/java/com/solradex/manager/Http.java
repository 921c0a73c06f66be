/*
 * Wraps the xUtils HTTP client in a small callback API for GET, POST, byte and file uploads, and
 * file downloads. Each public async method builds RequestParams from a URL and a JSONObject of
 * values read as strings, and sends it through the private get or post helper. It forwards each
 * library callback to the caller's HttpCallback or HttpProgressCallback when that is not null, and
 * returns an HttpCancelable that delegates to the library's Cancelable. An empty URL or a null
 * Cancelable makes these methods return null, so callers must check the result before cancelling.
 * getSync and postSync skip all of this and block the calling thread.
 */
package com.solradex.manager;

import android.text.TextUtils;

import com.engine.logger.i;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Http {
    /**
     * Caller-side result listener; onSuccess receives the response body, or for download the
     * absolute path of the saved file, and onCancelled receives only the cancellation message.
     */
    public interface HttpCallback {
        void onSuccess(String result);

        void onError(Throwable throwable, boolean isOnCallback);

        void onCancelled(String result);

        void onFinished();
    }

    /**
     * Adds progress events for transfers; onLoading carries the total and current amounts and a
     * flag saying whether the transfer is a download, passed through from xUtils unchanged.
     */
    public interface HttpProgressCallback extends HttpCallback {
        void onWaiting();

        void onStarted();

        void onLoading(long total, long current, boolean isDownloading);
    }

    /**
     * Lets callers stop a request or check whether it was stopped, without touching xUtils types.
     */
    public interface HttpCancelable {
        void cancel();

        boolean isCancelled();
    }

    /**
     * Get/Post/Upload等开放接口，以HttpCancelable的形式返回
     *
     * @param url      请求Url
     * @param params   请求参数(不支持文件下载)
     * @param callback 请求回调会多次调用
     * @return HttpCancelable 请求取消接口
     */

    public static HttpCancelable get(String url, JSONObject params,
                                     final HttpCallback callback) {
        // An empty or null URL is rejected before any request is built; the method logs and
        // returns null, and no callback fires.
        if (TextUtils.isEmpty(url)) {
            i.h("LiveFrameworkBaseLib",
                    "url is null, send request fail!");
            return null;
        }

        RequestParams requestParams = new RequestParams(url);
        // Zero retries means a failed GET is reported once through onError rather than resent.
        requestParams.setMaxRetryCount(0);
        if (null != params) {
            // Every value is read as a string and sent as a query parameter; for example
            // {"page":2,"q":"a"} adds page=2 and q=a to the query string. A key whose value cannot
            // be read throws JSONException, which is logged and skipped so the remaining keys
            // still go out; empty keys are dropped, empty values are kept.
            Iterator<String> iterator = params.keys();
            if (null != iterator) {
                while (iterator.hasNext()) {
                    try {
                        String key = iterator.next();
                        String val = params.getString(key);
                        if (!TextUtils.isEmpty(key)) {
                            requestParams.addQueryStringParameter(key, val);
                        }
                    } catch (JSONException e) {
                        i.error("LiveFrameworkBaseLib", e);
                    }
                }
            }
        }

        // The anonymous callback translates xUtils events into HttpCallback calls, checking
        // callback for null each time so a caller may pass null and ignore the outcome.
        final Callback.Cancelable cancelable = get(requestParams,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (null != callback) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (null != callback) {
                            callback.onError(ex, isOnCallback);
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        if (null != callback) {
                            // Only the exception's message crosses over, so callers never see the
                            // CancelledException itself.
                            callback.onCancelled(cex.getMessage());
                        }
                    }

                    // xUtils calls onFinished after success, error or cancellation, so it is
                    // forwarded last and suits cleanup.
                    @Override
                    public void onFinished() {
                        if (null != callback) {
                            callback.onFinished();
                        }
                    }
                });

        // The returned wrapper holds the library Cancelable; cancel and isCancelled act on that
        // one request.
        if (cancelable != null) {
            return new HttpCancelable() {
                @Override
                public void cancel() {
                    cancelable.cancel();
                }

                @Override
                public boolean isCancelled() {
                    return cancelable.isCancelled();
                }
            };
        }

        return null;
    }


    /**
     * Single point where async GETs reach xUtils; get(url, params, callback) and download both use
     * it, and the type parameter decides how the response is converted, String for plain requests
     * and File for downloads.
     */
    private static <T> Callback.Cancelable get(RequestParams params,
                                               Callback.CommonCallback<T> callback) {
        return x.http().get(params, callback);
    }


    /**
     * Blocks the calling thread until the response arrives and converts it to resultType; any
     * failure is thrown to the caller instead of being reported through a callback, so it belongs
     * off the main thread.
     */
    public static <T> T getSync(RequestParams params,
                                Class<T> resultType) throws Throwable {
        return x.http().getSync(params, resultType);
    }


    public static HttpCancelable post(String url, JSONObject params,
                                      final HttpCallback callback) {

        // Same empty-URL guard as get: log and return null.
        if (TextUtils.isEmpty(url)) {
            i.h("LiveFrameworkBaseLib",
                    "url is null, send request fail!");
            return null;
        }

        RequestParams requestParams = new RequestParams(url);
        requestParams.setMaxRetryCount(0);
        // Same key loop as get, but values go into the request body instead of the query string;
        // keys with empty names are dropped.
        if (null != params) {
            Iterator<String> iterator = params.keys();
            if (null != iterator) {
                while (iterator.hasNext()) {
                    try {
                        String key = iterator.next();
                        String val = params.getString(key);
                        if (!TextUtils.isEmpty(key)) {
                            requestParams.addBodyParameter(key, val);
                        }
                    } catch (JSONException e) {
                        i.error("LiveFrameworkBaseLib", e);
                    }
                }
            }
        }

        // Same callback bridging and null checks as in get, sent through the private post helper.
        final Callback.Cancelable cancelable = post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    callback.onError(ex, isOnCallback);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (callback != null) {
                    callback.onCancelled(cex.getMessage());
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });

        if (cancelable != null) {
            return new HttpCancelable() {
                @Override
                public void cancel() {
                    cancelable.cancel();
                }

                @Override
                public boolean isCancelled() {
                    return cancelable.isCancelled();
                }
            };
        }

        return null;
    }

    /**
     * Single point where async POSTs reach xUtils, used by post, upload and uploadFile.
     */
    private static <T> Callback.Cancelable post(RequestParams params,
                                                Callback.CommonCallback<T> callback) {
        return x.http().post(params, callback);
    }


    /**
     * Blocking counterpart of post, with the same thread and exception behaviour as getSync.
     */
    public static <T> T postSync(RequestParams params,
                                 Class<T> resultType) throws Throwable {
        return x.http().postSync(params, resultType);
    }


    public static HttpCancelable upload(String url, JSONObject params,
                                        byte[] data, final HttpProgressCallback callback) {

        if (TextUtils.isEmpty(url)) {
            i.h("LiveFrameworkBaseLib",
                    "url is null, upload failed!");
            return null;
        }

        RequestParams requestParams = new RequestParams(url);
        // The method is forced to POST because the bytes are attached as a body part; no retry
        // count is set here, so the library default applies.
        requestParams.setMethod(HttpMethod.POST);
        // 30 * 1000 is 30000 ms, a 30-second connect timeout; only upload sets one, and the other
        // methods use the library default.
        requestParams.setConnectTimeout(30 * 1000);

        if (null != params) {
            Iterator<String> iterator = params.keys();
            if (null != iterator) {
                while (iterator.hasNext()) {
                    try {
                        String key = iterator.next();
                        String val = params.getString(key);
                        // Unlike get and post, this loop filters on empty values, not empty keys,
                        // and adds each entry through addParameter rather than addBodyParameter.
                        if (!TextUtils.isEmpty(val)) {
                            requestParams.addParameter(key, val);
                        }
                    } catch (JSONException e) {
                        i.error("LiveFrameworkBaseLib", e);
                    }
                }
            }
        }
        // The file part is added whether or not params is null.
        // The content type and the file name given here differ in image format.
        String contentType = "image/jpeg";
        String fileName = "name.png";
        // data is sent under the form field "file"; a null or empty array is not checked here.
        requestParams.addBodyParameter("file", data, contentType, fileName);

        // A ProgressCallback is passed so xUtils also reports waiting, start and upload progress,
        // which are forwarded to the HttpProgressCallback.
        final Callback.Cancelable cancelable = post(requestParams, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null != callback) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (null != callback) {
                    callback.onError(ex, isOnCallback);
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (null != callback) {
                    callback.onCancelled(cex.getMessage());
                }
            }

            @Override
            public void onFinished() {
                if (null != callback) {
                    callback.onFinished();
                }
            }

            @Override
            public void onWaiting() {
                if (null != callback) {
                    callback.onWaiting();
                }
            }

            @Override
            public void onStarted() {
                if (null != callback) {
                    callback.onStarted();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // The third argument is named isUploading here but is passed straight into the
                // isDownloading slot of HttpProgressCallback.
                if (null != callback) {
                    callback.onLoading(total, current, isUploading);
                }
            }
        });


        if (cancelable != null) {
            return new HttpCancelable() {
                @Override
                public void cancel() {
                    cancelable.cancel();
                }

                @Override
                public boolean isCancelled() {
                    return cancelable.isCancelled();
                }
            };
        }

        return null;
    }


    public static HttpCancelable download(String url, JSONObject params,
                                           String filePathName, final HttpProgressCallback callback) {
        if (TextUtils.isEmpty(url)) {
            i.h("LiveFrameworkBaseLib",
                    "url is null, download failed!");
            return null;
        }

        RequestParams requestParams = new RequestParams(url);
        // Auto-resume and the save path are set whether or not params is null.
        requestParams.setAutoResume(true);
        // filePathName is where xUtils writes the file; with auto-resume the library can continue
        // a partial file already at that path instead of starting over.
        requestParams.setSaveFilePath(filePathName);
        if (null != params) {
            Iterator<String> iterator = params.keys();
            if (null != iterator) {
                while (iterator.hasNext()) {
                    try {
                        String key = iterator.next();
                        String val = params.getString(key);
                        // Both key and value must be non-empty here, so a parameter with an empty
                        // value is dropped rather than sent as key=.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                            requestParams.addQueryStringParameter(key, val);
                        }
                    } catch (JSONException e) {
                        i.error("LiveFrameworkBaseLib", e);
                    }
                }
            }
        }

        // Sent through the GET helper with File as the result type, so xUtils saves the body to
        // disk instead of returning it as text.
        final Callback.Cancelable cancelable = get(requestParams,
                new Callback.ProgressCallback<File>() {
                    @Override
                    public void onSuccess(File result) {
                        if (null != callback) {
                            // The File is turned into its absolute path so the shared String
                            // signature of HttpCallback works for downloads; a null File becomes a
                            // null string.
                            callback.onSuccess(result != null ? result.getAbsolutePath() : null);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (null != callback) {
                            callback.onError(ex, isOnCallback);
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        if (null != callback) {
                            callback.onCancelled(cex.getMessage());
                        }
                    }

                    @Override
                    public void onFinished() {
                        if (null != callback) {
                            callback.onFinished();
                        }
                    }


                    @Override
                    public void onWaiting() {
                        if (null != callback) {
                            callback.onWaiting();
                        }
                    }

                    @Override
                    public void onStarted() {
                        if (null != callback) {
                            callback.onStarted();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isDownloading) {
                        if (null != callback) {
                            callback.onLoading(total, current, isDownloading);
                        }
                    }
                });


        if (cancelable != null) {
            return new HttpCancelable() {
                @Override
                public void cancel() {
                    cancelable.cancel();
                }

                @Override
                public boolean isCancelled() {
                    return cancelable.isCancelled();
                }
            };
        }

        return null;
    }


    public static HttpCancelable uploadFile(String url,
                                            JSONObject params,
                                            JSONObject files,
                                            final HttpProgressCallback callback) {
        if (TextUtils.isEmpty(url)) {
            i.h("LiveFrameworkBaseLib",
                    "url is null, upload failed!");
            return null;
        }

        // Although this is a POST, the plain params go into the query string while the files go
        // into the body.
        RequestParams requestParams = new RequestParams(url);
        if (null != params) {
            Iterator<String> iterator = params.keys();
            if (null != iterator) {
                while (iterator.hasNext()) {
                    try {
                        String key = iterator.next();
                        String val = params.getString(key);
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                            requestParams.addQueryStringParameter(key, val);
                        }
                    } catch (JSONException e) {
                        // A bad entry in params is logged and skipped; the files loop below still
                        // runs.
                        i.error("LiveFrameworkBaseLib", e);
                    }
                }
            }
        }

        // files maps form field names to local file paths; for example {"avatar":"/tmp/a.jpg"}
        // attaches that file under the field avatar, and entries with an empty name or path are
        // skipped.
        if (null != files) {
            Iterator<String> iterator = files.keys();
            if (null != iterator) {
                while (iterator.hasNext()) {
                    try {
                        String key = iterator.next();
                        String val = files.getString(key);
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                            // Only a File object is made from the path; whether the file exists is
                            // not checked before the request is sent.
                            requestParams.addBodyParameter(key, new File(val));
                        }
                    } catch (JSONException e) {
                        i.error("LiveFrameworkBaseLib", e);
                    }
                }
            }
        }

        // Progress events for the file upload are forwarded the same way as in upload.
        final Callback.Cancelable cancelable = post(requestParams,
                new Callback.ProgressCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (null != callback) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (null != callback) {
                            callback.onError(ex, isOnCallback);
                        }

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        if (null != callback) {
                            callback.onCancelled(cex.getMessage());
                        }
                    }

                    @Override
                    public void onFinished() {
                        if (null != callback) {
                            callback.onFinished();
                        }
                    }

                    @Override
                    public void onWaiting() {
                        if (null != callback) {
                            callback.onWaiting();
                        }
                    }

                    @Override
                    public void onStarted() {
                        if (null != callback) {
                            callback.onStarted();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        if (null != callback) {
                            callback.onLoading(total, current, isUploading);
                        }
                    }
                });


        // Null is returned if xUtils gave no Cancelable, the same as in every other async method.
        if (cancelable != null) {
            return new HttpCancelable() {
                @Override
                public void cancel() {
                    cancelable.cancel();
                }

                @Override
                public boolean isCancelled() {
                    return cancelable.isCancelled();
                }
            };
        }

        return null;
    }

    public void setUserAgent(){

    }
}
