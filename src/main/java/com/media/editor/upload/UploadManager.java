/*
 * Uploads a cover image or a video file to the API through HttpClientHelper and reports back
 * through a listener. Each upload first checks that the file exists, then builds the address from
 * an upload URL plus the common query parameters passed through HttpClientHelper.encryptParams
 * with BaseHttp.getKey(). A failure passes on the HTTP callback's code. A success reports 100
 * percent and then calls done. urlOf reads the stored address out of an answer and is also used by
 * UploadUrlHelper.
 */
package com.media.editor.upload;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.media.editor.http.ApiUrls;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.http.HttpClientHelper;
import com.media.editor.upload.bo.UploadConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Uploads covers and videos to the app's API. The answer's data holds the stored file's "url".
 */
public class UploadManager {
    /**
     * Error code for a file that is not there.
     */
    public static final int ERROR_NO_FILE = -2;

    public interface UploadListener {
        void done(String url);

        void onProgress(int percent);

        void onError(int error);
    }

    public interface MutiUploadListener {
        void done(List<UploadConfig> configs);

        void onProgress(int percent);

        void onError(int error);
    }

    private static UploadManager instance;
    private Context context;

    /**
     * Keeps one shared instance. Each call with a non-null context replaces the kept context with
     * its application context, so no activity is held. It is synchronized so that two first calls
     * cannot create two instances.
     */
    public static synchronized UploadManager getInstance(Context context) {
        if (instance == null) {
            instance = new UploadManager();
        }
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance(context);
    }

    /**
     * Uploads an image file (a cover); done gets its address.
     */
    public void uploadFile(String path, final UploadListener listener) {
        File file = new File(path);
        // A missing file ends the call at once with ERROR_NO_FILE, and no request is made.
        if (!file.exists()) {
            listener.onError(ERROR_NO_FILE);
            return;
        }
        String url = ApiUrls.URL_UPLOAD_IMAGE + HttpClientHelper.encryptParams(BaseHttp.commonQueryParams(), BaseHttp.getKey());
        HttpClientHelper.uploadFile(file, url, null, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                listener.onError(code);
            }

            @Override
            public void onResponse(String data) {
                // Progress is reported once, as 100, right before done; no in-between values are
                // sent.
                listener.onProgress(100);
                listener.done(urlOf(data));
            }
        });
    }

    /**
     * Uploads a video for the given platforms, with its cover address and the user's session.
     */
    public void uploadVideo(final List<UploadConfig> configs, String filePath, String thumbUrl, String userId,
                            String userToken, final MutiUploadListener listener) {
        File file = new File(filePath);
        if (!file.exists()) {
            listener.onError(ERROR_NO_FILE);
            return;
        }
        HashMap<String, String> fields = new HashMap<>();
        fields.put("configs", JSON.toJSONString(configs));
        // A null thumb, user id or token is sent as an empty string rather than left out of the
        // form.
        fields.put("thumb", thumbUrl == null ? "" : thumbUrl);
        fields.put("Q", userId == null ? "" : userId);
        fields.put("T", userToken == null ? "" : userToken);
        String url = ApiUrls.URL_UPLOAD_VIDEO + HttpClientHelper.encryptParams(BaseHttp.commonQueryParams(), BaseHttp.getKey());
        HttpClientHelper.uploadFile(file, url, fields, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                listener.onError(code);
            }

            @Override
            public void onResponse(String data) {
                listener.onProgress(100);
                // done gets back the same configs list that was passed in; the answer's data is
                // not read here.
                listener.done(configs);
            }
        });
    }

    /**
     * The "url" of an upload answer's data, or "" when there is none.
     */
    static String urlOf(String data) {
        try {
            JSONObject json = JSON.parseObject(data);
            // A null parse result or a missing url gives an empty string, and so does data that is
            // not JSON (caught below), so the caller gets "" rather than null. Example:
            // {"url":"x"} gives x.
            return json == null ? "" : json.getString("url") == null ? "" : json.getString("url");
        } catch (Exception e) {
            return "";
        }
    }
}
