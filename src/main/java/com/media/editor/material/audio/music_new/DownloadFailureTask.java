/*
 * Runs on the dialog's handler after the music-URL request fails. It dismisses loading, then calls
 * the dialog's stop() and resetDownloadState(). For one set of codes it also records a sold-out
 * analytics event and sends a sold-out report through MusicSoldOutReporter.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;

import java.util.HashMap;

class DownloadFailureTask implements Runnable {

    final DownloadMusicCallback callback;

    /**
     * Both codes are passed through unchanged from DownloadMusicCallback.onFailure. The sold-out
     * check below matches on either one.
     */
    final int code;

    final int errorCode;

    DownloadFailureTask(DownloadMusicCallback callback, int code, int errorCode) {
        this.callback = callback;
        this.code = code;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        EditorHelper.getInstance().dismissLoading();
        callback.listener.dialog.stop();
        callback.listener.dialog.resetDownloadState();
        // these codes are reported as the track being no longer available
        if (code == 103 || errorCode == 1300 || errorCode == 103) {
            // The analytics event and the server report are both inside this check, so neither is
            // sent when statistics are disabled.
            if (!MediaApplication.isStatDisabled()) {
                HashMap<String, String> eventParams1 = new HashMap<>();
                eventParams1.put("id", callback.bean.getId());
                EventTracker.onEvent(callback.listener.dialog.getContext(), "qhme_video_local_music_sold_out", eventParams1);
                MusicSoldOutReporter.reportSoldOut(callback.bean.getId(), callback.bean.getTitle());
            }
        }
    }
}
