/*
 * Handles the URL-lookup reply on the dialog's handler. A null, empty or "{}" reply is logged as
 * remote_data_error and clears loading, playback and download state. Otherwise, if the dialog's
 * currentMusic already has a local file, it is played directly. If not, the reply is parsed for a
 * url, which is stored on currentMusic and handed to downloadMusic. The branches act on
 * dialog.currentMusic, while the event fields use the callback's own bean.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.helper.EditorHelper;
import com.media.editor.util.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadResponseTask implements Runnable {

    final DownloadMusicCallback callback;

    final String response;

    DownloadResponseTask(DownloadMusicCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (response != null && !response.isEmpty() && !response.equals("{}")) {
            try {
                // The local-file check runs before any parsing, so an existing file plays even
                // when the reply body would not parse.
                if (callback.listener.dialog.checkLocalFile(callback.listener.dialog.currentMusic)) {
                    EditorHelper.getInstance().dismissLoading();
                    callback.listener.dialog.updatePlayState(callback.listener.dialog.currentMusic, callback.autoPlay);
                } else {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without "url" resets the loading and download state.
                    if (jsonObject.has("url")) {
                        String url = jsonObject.getString("url");
                        // If currentMusic is null by the time the reply arrives, the url is
                        // dropped and no download starts.
                        if (callback.listener.dialog.currentMusic != null) {
                            callback.listener.dialog.currentMusic.setUrl(url);
                            callback.listener.dialog.downloadMusic(callback.listener.dialog.currentMusic);
                        }
                    } else {
                        EditorHelper.getInstance().dismissLoading();
                        callback.listener.dialog.stop();
                        callback.listener.dialog.resetDownloadState();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Reached when the reply is not a valid JSON object or its url is not a string.
                // This branch only logs remote_data_error and makes no dialog state calls.
                callback.eventParams.put("attr", callback.bean.getTitle());
                callback.eventParams.put("seg_time", String.valueOf(System.currentTimeMillis() - callback.listener.dialog.downloadStartTime));
                callback.eventParams.put("ext2", "fail");
                callback.eventParams.put("ext3", "remote_data_error");
                EventLogger.logEvent(callback.listener.dialog.getContext(), "qhme_video_cloudMusic_download", callback.eventParams);
            }
        } else {
            callback.eventParams.put("attr", callback.bean.getTitle());
            callback.eventParams.put("seg_time", String.valueOf(System.currentTimeMillis() - callback.listener.dialog.downloadStartTime));
            callback.eventParams.put("ext2", "fail");
            callback.eventParams.put("ext3", "remote_data_error");
            EventLogger.logEvent(callback.listener.dialog.getContext(), "qhme_video_cloudMusic_download", callback.eventParams);
            EditorHelper.getInstance().dismissLoading();
            callback.listener.dialog.stop();
            callback.listener.dialog.resetDownloadState();
        }
    }
}
