/*
 * Sends collect and uncollect as BaseHttp.reportVideoAction reports, with the video's id and fixed
 * zero or empty extra arguments. The outcome is then posted to the main thread. collect and
 * uncollect differ only in the type they send. report makes one HttpCallback per request, and
 * deliver uses the type and success flag to choose one of four callback methods.
 */
package com.media.editor.material.collect;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;

/**
 * Collects (favourites) a recommended video or takes it back, as a video action report (type 11
 * collect, 12 uncollect, the share list's item types). The answer reaches the callback on the
 * main thread.
 */
public class MaterialManager {
    public static final int TYPE_COLLECT = 11;
    public static final int TYPE_UNCOLLECT = 12;

    private static MaterialManager instance;
    /**
     * Bound to the main looper, so callback methods run on the UI thread whatever thread the HTTP
     * answer arrives on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface MaterialCallback {
        void onCollectSuccess(int type);

        void onCollectFailed(int type);

        void onUncollectSuccess(int type);

        void onUncollectFailed(int type);
    }

    public static MaterialManager getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new MaterialManager();
        }
        return instance;
    }

    public void collect(AppCompatActivity activity, VideoListRecommend video, MaterialCallback callback) {
        report(TYPE_COLLECT, video, callback);
    }

    public void uncollect(AppCompatActivity activity, VideoListRecommend video, MaterialCallback callback) {
        report(TYPE_UNCOLLECT, video, callback);
    }

    private void report(final int type, VideoListRecommend video, final MaterialCallback callback) {
        // The response body is not read; any onResponse counts as success.
        BaseHttp.reportVideoAction(type, video.id, 0, "", 0, 0, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                deliver(type, true, callback);
            }

            @Override
            public void onFailure(int httpStatus, int errorCode, String msg) {
                deliver(type, false, callback);
            }
        });
    }

    private void deliver(final int type, final boolean success, final MaterialCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any type other than TYPE_COLLECT goes to the uncollect methods; e.g. type 12
                // with success false calls onUncollectFailed(12).
                if (type == TYPE_COLLECT) {
                    if (success) {
                        callback.onCollectSuccess(type);
                    } else {
                        callback.onCollectFailed(type);
                    }
                } else if (success) {
                    callback.onUncollectSuccess(type);
                } else {
                    callback.onUncollectFailed(type);
                }
            }
        });
    }
}
