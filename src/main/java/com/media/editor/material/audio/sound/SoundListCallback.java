/*
 * Handles the reply to a sound-list request. On either outcome it first hides the loading dialog
 * from the current thread and then posts the view work to the main looper. Success parses the body
 * into AudioBean objects for showAudioList. Failure makes the fragment's errorLayout visible, and
 * the retry listener later hides it and calls loadAudioList again.
 */
package com.media.editor.material.audio.sound;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.media.editor.helper.EditorHelper;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.util.JsonUtil;

import java.util.Arrays;

/**
 * One page of sounds: hides the loading dialog and, on the main thread, shows the list. A failure
 * shows the error layout.
 */
class SoundListCallback extends HttpCallback {
    private final SoundChildFragment fragment;

    SoundListCallback(SoundChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        EditorHelper.getInstance().hideDialogInChildThread();
        // Parsing runs before the post, not on the main thread. A null parse result is passed on
        // as a null list, not an empty one.
        final BaseAudioBean.AudioBean[] array = JsonUtil.fromJson(response, BaseAudioBean.AudioBean[].class);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached by the time the post runs. A null context skips the
                // update.
                if (fragment.getContext() != null) {
                    fragment.showAudioList(array == null ? null : Arrays.asList(array));
                }
            }
        });
    }

    @Override
    public void onFailure(int code, String msg) {
        EditorHelper.getInstance().hideDialogInChildThread();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment.getContext() != null && fragment.errorLayout != null) {
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
