/*
 * HTTP callback for the music URL request made by MusicDownloader.download, carrying the activity,
 * bean and optional listener for the next step.
 */
package com.media.editor.material.audio.music_new;

import android.app.Activity;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EditorHelper;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.ToastUtil;

import common.MainThreadHandler;

final class MusicUrlCallback extends HttpCallback {
    final Activity activity;
    final MusicSingleBean bean;
    final MusicSelector.MusicSelectListener listener;

    MusicUrlCallback(Activity activity, MusicSingleBean bean, MusicSelector.MusicSelectListener listener) {
        this.activity = activity;
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void onFailure(int httpCode, String errorMsg) {
        // A failed request shows the no-network toast and ends the loading shown before the
        // request.
        ToastUtil.showToast(MediaApplication.getContext().getResources().getString(R.string.no_net));
        EditorHelper.getInstance().hideLoading();
    }

    @Override
    public void onResponse(String response) {
        // Parsing and starting the download happen in UrlResponseTask on the main thread.
        MainThreadHandler.post(new UrlResponseTask(this, response));
    }
}
