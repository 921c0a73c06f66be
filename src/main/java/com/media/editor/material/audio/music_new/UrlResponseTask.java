/*
 * Runnable that turns the music URL response into a download. A null, empty or "{}" response, a
 * missing or empty url, or malformed JSON each end with the no-network toast and hidden loading. A
 * valid url is stored on the bean and passed to MusicDownloader.downloadFromUrl.
 */
package com.media.editor.material.audio.music_new;

import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EditorHelper;
import com.media.editor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UrlResponseTask implements Runnable {
    final MusicUrlCallback callback;
    final String response;

    UrlResponseTask(MusicUrlCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (response != null && !response.isEmpty() && !response.equals("{}")) {
            try {
                // The disk is checked again first, so a file that now exists is handed straight to
                // the listener without parsing the response.
                if (MusicDownloader.isDownloaded(callback.activity, callback.bean)) {
                    if (callback.listener != null) {
                        callback.listener.onUse(callback.bean);
                    }
                } else {
                    JSONObject jsonObject = new JSONObject(response);
                    // A url key holding an empty string is treated the same as no url.
                    if (jsonObject.has("url")) {
                        String mUrl = jsonObject.getString("url");
                        if (!TextUtils.isEmpty(mUrl)) {
                            callback.bean.setUrl(mUrl);
                            MusicDownloader.downloadFromUrl(callback.activity, callback.bean, callback.listener);
                            // Returning here keeps loading visible; the file download's callback
                            // hides it once the download completes or fails.
                            return;
                        }
                    }
                    ToastUtil.showToast(MediaApplication.getContext().getResources().getString(R.string.no_net));
                    EditorHelper.getInstance().hideLoading();
                }
            } catch (JSONException e) {
                ToastUtil.showToast(MediaApplication.getContext().getResources().getString(R.string.no_net));
                EditorHelper.getInstance().hideLoading();
            }
        } else {
            ToastUtil.showToast(MediaApplication.getContext().getResources().getString(R.string.no_net));
            EditorHelper.getInstance().hideLoading();
        }
    }
}
