/*
 * Handles a music URL response through the fragment's handler. An empty or {} body counts as a
 * remote data error: it logs a failed download event, hides loading, stops playback and shows the
 * expired dialog for the track id. Otherwise a local copy is played if one exists; if not, the url
 * field is stored on the bean and the download starts. A JSON parse failure logs the same failure
 * event but does not stop playback or show the dialog.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.helper.EditorHelper;
import com.media.editor.util.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

class MusicDownloadResultTask implements Runnable {
    final MusicDownloadCallback downloadCallback;
    final String response;

    MusicDownloadResultTask(MusicDownloadCallback callback, String response) {
        this.downloadCallback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (this.response == null || this.response.isEmpty() || this.response.equals("{}")) {
            this.downloadCallback.params.put("attr", this.downloadCallback.musicBean.getTitle());
            // seg_time is the number of milliseconds since the fragment's requestStartTime, stored
            // as a string; for example, now 1350 minus start 1000 stores "350".
            this.downloadCallback.params.put("seg_time", String.valueOf(System.currentTimeMillis() -
                    this.downloadCallback.selectListener.musicTypeFragment.requestStartTime));
            this.downloadCallback.params.put("ext2", "fail");
            this.downloadCallback.params.put("ext3", "remote_data_error");
            EventLogger.logEvent(this.downloadCallback.selectListener.musicTypeFragment.getContext(),
                    "qhme_video_cloudMusic_download", this.downloadCallback.params);
            EditorHelper.getInstance().hideLoading();
            this.downloadCallback.selectListener.musicTypeFragment.stop();
            this.downloadCallback.selectListener.musicTypeFragment.showExpiredDialog(
                    this.downloadCallback.musicBean.getId());
            return;
        }

        try {
            // A local copy takes priority over the response, so the body is never parsed in that
            // case and autoPlay passes straight through to playLocalMusic.
            if (this.downloadCallback.selectListener.musicTypeFragment.checkLocalFile(this.downloadCallback.musicBean)) {
                EditorHelper.getInstance().hideLoading();
                this.downloadCallback.selectListener.musicTypeFragment.playLocalMusic(this.downloadCallback.musicBean,
                        this.downloadCallback.autoPlay);
                return;
            }

            JSONObject jsonObject = new JSONObject(this.response);
            if (jsonObject.has("url")) {
                String url = jsonObject.getString("url");
                // The current bean may have changed since the request; the URL is applied to
                // the bean the request was made for.
                if (this.downloadCallback.musicBean != null) {
                    this.downloadCallback.musicBean.setUrl(url);
                    this.downloadCallback.selectListener.musicTypeFragment.downloadMusic(
                            this.downloadCallback.musicBean);
                }
            } else {
                // A body without a url field only hides loading; no event is logged and playback
                // keeps its state.
                EditorHelper.getInstance().hideLoading();
            }
        } catch (JSONException e) {
            // The event fields match the empty-body branch, so both failures look the same in the
            // log.
            this.downloadCallback.params.put("attr", this.downloadCallback.musicBean.getTitle());
            this.downloadCallback.params.put("seg_time", String.valueOf(System.currentTimeMillis() -
                    this.downloadCallback.selectListener.musicTypeFragment.requestStartTime));
            this.downloadCallback.params.put("ext2", "fail");
            this.downloadCallback.params.put("ext3", "remote_data_error");
            EventLogger.logEvent(this.downloadCallback.selectListener.musicTypeFragment.getContext(),
                    "qhme_video_cloudMusic_download", this.downloadCallback.params);
            EditorHelper.getInstance().hideLoading();
            e.printStackTrace();
        }
    }
}
