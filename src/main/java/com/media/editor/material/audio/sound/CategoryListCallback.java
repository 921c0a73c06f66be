/*
 * Handles the sound-category request. The body is parsed on the calling thread, and the result is
 * posted to the main looper. There the fragment either builds its tabs from the categories or
 * shows its network error view. A null parse result and a request failure end the same way.
 */
package com.media.editor.material.audio.sound;

import android.os.Handler;
import android.os.Looper;

import com.media.editor.http.HttpCallback;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.util.JsonUtil;

import java.util.Arrays;

/**
 * Sound categories: on the main thread, sets up the tabs, or shows the net error view on failure.
 */
class CategoryListCallback extends HttpCallback {
    private final SoundDialogFragment fragment;

    CategoryListCallback(SoundDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // Parsed before posting, so only the finished array crosses to the main thread. If the
        // array is null, the fragment shows the network error view, as on a failed request.
        final BaseAudioBean.CategoryBean[] array = JsonUtil.fromJson(response, BaseAudioBean.CategoryBean[].class);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // By the time the post runs, the fragment may have lost its context; in that case
                // the response is dropped and no view is touched.
                if (fragment.getContext() == null) {
                    return;
                }
                if (array == null) {
                    fragment.showNetError();
                } else {
                    // Arrays.asList gives setupTabs a fixed-size list view over the parsed array.
                    fragment.setupTabs(Arrays.asList(array));
                }
            }
        });
    }

    @Override
    public void onFailure(int code, String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment.getContext() != null) {
                    fragment.showNetError();
                }
            }
        });
    }
}
