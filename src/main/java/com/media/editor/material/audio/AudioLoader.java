package com.media.editor.material.audio;

import android.app.Activity;

import com.media.editor.material.BaseAudioBean;

import common.MainThreadHandler;

/**
 * Fetches an H5 page's audio into the local cache and hands back the editor's entry for it, on
 * the main thread; null when the download fails.
 */
public class AudioLoader {

    public interface Callback {
        void onLoaded(BaseAudioBean.AudioBean audioBean);
    }

    public static void load(Activity activity, final String id, final String url, final Callback callback) {
        AudioDownloader.download(activity, id, url, new AudioDownloader.DownloadCallback() {
            @Override
            public void onResult(boolean success, String errorMsg, String filePath) {
                final BaseAudioBean.AudioBean audioBean;
                if (success) {
                    audioBean = new BaseAudioBean.AudioBean();
                    audioBean.id = id;
                    audioBean.url = url;
                    audioBean.qme_path = filePath;
                } else {
                    audioBean = null;
                }
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(audioBean);
                    }
                });
            }
        });
    }
}
