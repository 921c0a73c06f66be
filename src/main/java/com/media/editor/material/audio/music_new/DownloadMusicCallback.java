/*
 * Receives the result of the request for a track's download URL. A failure is logged as a
 * cloud-music download event, timed from the dialog's downloadStartTime, and then handled on the
 * dialog's handler by DownloadFailureTask. The response text is passed unparsed to
 * DownloadResponseTask on the same handler.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.http.HttpCallback;
import com.media.editor.util.EventLogger;

import java.util.HashMap;

class DownloadMusicCallback extends HttpCallback {

    final SearchMusicListener listener;

    /**
     * Whether the track should start playing once it is ready. DownloadResponseTask reads it when
     * a local file already exists.
     */
    final boolean autoPlay;

    /**
     * Event map shared with DownloadResponseTask, which adds fields to it when the reply is empty
     * or malformed.
     */
    final HashMap eventParams;

    final MusicSingleBean bean;

    DownloadMusicCallback(SearchMusicListener listener, boolean autoPlay, HashMap eventParams, MusicSingleBean bean) {
        this.listener = listener;
        this.autoPlay = autoPlay;
        this.eventParams = eventParams;
        this.bean = bean;
    }

    @Override
    public void onFailure(int code, int errorCode, String msg) {
        super.onFailure(code, errorCode, msg);
        eventParams.put("attr", bean.getTitle());
        eventParams.put("seg_time", String.valueOf(System.currentTimeMillis() - listener.dialog.downloadStartTime));
        eventParams.put("ext2", "fail");
        eventParams.put("ext3", "remote_fail");
        EventLogger.logEvent(listener.dialog.getContext(), "qhme_video_cloudMusic_download", eventParams);
        listener.dialog.handler.post(new DownloadFailureTask(this, code, errorCode));
    }

    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onResponse(String response) {
        listener.dialog.handler.post(new DownloadResponseTask(this, response));
    }
}
