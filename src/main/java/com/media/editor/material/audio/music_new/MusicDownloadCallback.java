/*
 * Handles the HTTP reply to a music URL request. It carries the selected bean, the autoPlay flag
 * and the per-request event params map from MusicTypeSelectListener. Success and the
 * three-argument failure are each wrapped in a Runnable and posted to the fragment's mHandler, not
 * handled on the callback's thread.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.http.HttpCallback;

import java.util.HashMap;

class MusicDownloadCallback extends HttpCallback {
    final boolean autoPlay;
    final MusicSingleBean musicBean;
    final HashMap params;
    final MusicTypeSelectListener selectListener;

    MusicDownloadCallback(MusicTypeSelectListener musicTypeSelectListener, boolean autoPlay, HashMap params, MusicSingleBean musicBean) {
        this.selectListener = musicTypeSelectListener;
        this.autoPlay = autoPlay;
        this.params = params;
        this.musicBean = musicBean;
    }

    @Override
    public void onFailure(int code, String msg) {
    }

    @Override
    public void onFailure(int httpStatus, int httpCode, String msg) {
        super.onFailure(httpStatus, httpCode, msg);
        // The base failure handling runs first; then the failure task is queued with both the HTTP
        // status and the code.
        this.selectListener.musicTypeFragment.mHandler.post(new MusicDownloadFailedTask(this, httpStatus, httpCode));
    }

    @Override
    public void onResponse(String response) {
        this.selectListener.musicTypeFragment.mHandler.post(new MusicDownloadResultTask(this, response));
    }
}
