package com.media.editor.material.audio;

import android.app.Activity;
import android.text.TextUtils;

import com.media.editor.http.HttpClientHelper;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.MaterialPaths;

import java.io.File;

/**
 * Downloads a file (an H5 page's audio, a shared video) and reports the saved path. The callback
 * runs on the download thread.
 */
public class AudioDownloader {

    public interface DownloadCallback {
        void onResult(boolean success, String errorMsg, String filePath);
    }

    /** Where the audio with this id is kept. */
    public static String audioPath(String id, String url) {
        String ext = ".mp3";
        if (url != null) {
            String name = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
            int dot = name.lastIndexOf('.');
            if (dot > name.lastIndexOf('/')) {
                ext = name.substring(dot);
            }
        }
        return MaterialPaths.cacheDir + "audio" + File.separator + id + ext;
    }

    /**
     * @param target the file path to save to, or an audio id whose file goes to audioPath
     */
    public static void download(Activity activity, String target, String url, final DownloadCallback callback) {
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(url)) {
            callback.onResult(false, "no url", null);
            return;
        }
        final String path = target.contains(File.separator) ? target : audioPath(target, url);
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            callback.onResult(true, null, path);
            return;
        }
        HttpClientHelper.download(url, path, file.getParent(), new HttpCallback() {
            @Override
            public void onResponse(String response) {
                callback.onResult(true, null, response);
            }

            @Override
            public void onFailure(int httpStatus, int errorCode, String msg) {
                new File(path).delete();
                callback.onResult(false, msg, null);
            }
        });
    }
}
