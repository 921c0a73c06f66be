/*
 * Talks to the API about publishing to other platforms. The first getInstance call starts loading
 * each platform's video categories into a map that getVideoTypes reads, so the lists stay empty
 * until that answer arrives. buildUrl makes a platform's sign-in address, and queryVideoStatus
 * turns a status list into one callback per platform. uploadVideo and uploadThumbImage share
 * upload, which checks the file, sends it with any form fields and reports the stored address
 * through UploadManager.urlOf. Every request address is a base URL plus query parameters passed
 * through HttpClientHelper.encryptParams with BaseHttp.getKey().
 */
package com.media.editor.upload;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.media.editor.http.ApiUrls;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.http.HttpClientHelper;
import com.media.editor.upload.bo.UploadConfig;
import com.media.editor.upload.bo.VideoType;
import com.media.editor.upload.callback.UploadUrlCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Publishing to third-party platforms through the app's API: the platforms' video categories,
 * their sign-in pages, the upload of the video and its cover, and the publish state afterwards.
 */
public class UploadUrlHelper {
    /**
     * Publish state the API reports per platform: published, held back by youth protection.
     */
    static final int STATUS_PUBLISHED = 0;
    /**
     * These values are compared in queryVideoStatus; any other status value counts as failed.
     */
    static final int STATUS_YOUTH = 2;

    public interface QueryAndUploadCallback {
        void onYouth(String platform);

        void onSuccess(String platform, String url);

        void onFailed(String platform);

        void onUploadProgress(int progress);
    }

    public interface OnUploadListener {
        void onSuccess(String url);

        void onFailed(String error);
    }

    private static UploadUrlHelper instance;
    /**
     * Video categories by platform, as last loaded.
     */
    private final Map<String, List<VideoType>> videoTypes = new HashMap<>();

    /**
     * Creates the instance and starts the category load only on the first call; later calls return
     * it without reloading. It is synchronized so that the load cannot be started twice.
     */
    public static synchronized UploadUrlHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UploadUrlHelper();
            instance.loadVideoTypes();
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance(context);
    }

    /**
     * Loads {"platform": [{"name":..,"type":..}, ...], ...}.
     */
    final void loadVideoTypes() {
        String url = ApiUrls.URL_UPLOAD_TYPES + HttpClientHelper.encryptParams(BaseHttp.commonQueryParams(), BaseHttp.getKey());
        HttpClientHelper.get(url, new HttpCallback() {
            @Override
            public void onResponse(String data) {
                try {
                    JSONObject json = JSON.parseObject(data);
                    if (json == null) {
                        return;
                    }
                    // The map's own lock is held while writing, because getVideoTypes takes the
                    // same lock when reading. Each platform in the answer replaces its earlier
                    // entry, and platforms missing from a later answer keep theirs.
                    synchronized (videoTypes) {
                        for (String platform : json.keySet()) {
                            JSONArray array = json.getJSONArray(platform);
                            // A platform whose value is null gets an empty list, so getVideoTypes
                            // still finds an entry for it.
                            videoTypes.put(platform, array == null ? new ArrayList<VideoType>() : array.toJavaList(VideoType.class));
                        }
                    }
                } catch (Exception e) {
                    // A bad answer is only printed. The map keeps what it had, and callers see no
                    // error.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The video categories of the platform; empty until they are loaded.
     */
    public List<VideoType> getVideoTypes(String platform) {
        synchronized (videoTypes) {
            List<VideoType> types = videoTypes.get(platform);
            // Returns a copy, so callers can change the list without touching the cache. An
            // unknown platform gives an empty list rather than null.
            return types == null ? new ArrayList<VideoType>() : new ArrayList<>(types);
        }
    }

    /**
     * The sign-in page of the platform, for a web view.
     */
    public String buildUrl(String platform, UploadUrlCallback callback) {
        // The platform parameter goes in front of the common parameters, and the whole string is
        // passed to encryptParams together.
        return ApiUrls.URL_PLATFORM_LOGIN + HttpClientHelper.encryptParams("&platform=" + platform
                + BaseHttp.commonQueryParams(), BaseHttp.getKey());
    }

    /**
     * Asks for the publish state of the last upload on each platform:
     * [{"platform":..,"status":..,"url":..}, ...].
     */
    public void queryVideoStatus(final QueryAndUploadCallback callback, int duration) {
        // duration is sent as a query parameter ahead of the common ones.
        String url = ApiUrls.URL_UPLOAD_STATUS + HttpClientHelper.encryptParams("&duration=" + duration
                + BaseHttp.commonQueryParams(), BaseHttp.getKey());
        HttpClientHelper.getWithHeaders(url, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // A failed request, an answer that is not a JSON array, or a null parse result
                // each give a single onFailed with an empty platform name.
                callback.onFailed("");
            }

            @Override
            public void onResponse(String data) {
                JSONArray array;
                try {
                    array = JSON.parseArray(data);
                } catch (Exception e) {
                    callback.onFailed("");
                    return;
                }
                if (array == null) {
                    callback.onFailed("");
                    return;
                }
                // Each entry gets exactly one callback; an empty array gives no callback at all.
                for (int i = 0; i < array.size(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    String platform = item.getString("platform");
                    // getIntValue gives 0 for a missing status, so such an entry counts as
                    // published.
                    int status = item.getIntValue("status");
                    if (status == STATUS_PUBLISHED) {
                        callback.onSuccess(platform, item.getString("url"));
                    } else if (status == STATUS_YOUTH) {
                        callback.onYouth(platform);
                    } else {
                        callback.onFailed(platform);
                    }
                }
            }
        });
    }

    /**
     * Uploads the video for the given platforms; onSuccess gets the stored video's address.
     */
    public void uploadVideo(ArrayList<UploadConfig> configs, String filePath, String imageUrl, String sessionKey,
                            String sessionTag, int type, String extra, OnUploadListener listener) {
        // Null strings become empty form fields. type is sent as its decimal text, so 3 is sent as
        // "3".
        HashMap<String, String> fields = new HashMap<>();
        fields.put("configs", JSON.toJSONString(configs));
        fields.put("thumb", imageUrl == null ? "" : imageUrl);
        fields.put("session_key", sessionKey == null ? "" : sessionKey);
        fields.put("session_tag", sessionTag == null ? "" : sessionTag);
        fields.put("type", String.valueOf(type));
        fields.put("extra", extra == null ? "" : extra);
        upload(filePath, ApiUrls.URL_UPLOAD_VIDEO, fields, listener);
    }

    /**
     * Uploads a cover image; onSuccess gets its address.
     */
    public void uploadThumbImage(String path, OnUploadListener listener) {
        // Sends only the file, with no form fields.
        upload(path, ApiUrls.URL_UPLOAD_IMAGE, null, listener);
    }

    private void upload(String path, String baseUrl, Map<String, String> fields, final OnUploadListener listener) {
        // A null or empty path is treated like a missing file. onFailed gets the path in its
        // message, such as "no file: null".
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.exists()) {
            listener.onFailed("no file: " + path);
            return;
        }
        String url = baseUrl + HttpClientHelper.encryptParams(BaseHttp.commonQueryParams(), BaseHttp.getKey());
        HttpClientHelper.uploadFile(file, url, fields, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // The HTTP message is passed on, and the error code is dropped.
                listener.onFailed(msg);
            }

            @Override
            public void onResponse(String data) {
                // The address is read by UploadManager.urlOf, so it is an empty string when the
                // answer holds none.
                listener.onSuccess(UploadManager.urlOf(data));
            }
        });
    }
}
