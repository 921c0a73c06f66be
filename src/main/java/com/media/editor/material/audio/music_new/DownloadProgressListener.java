/*
 * Tracks one file download started for a search result and reports how it ends. Completion and
 * error each log a cloud-music download event with the title and the milliseconds since
 * dialog.downloadStartTime, then post a task to the dialog's handler. DownloadCompleteTask
 * attaches filePath to the bean and updates playback, while DownloadErrorHideTask only clears the
 * loading indicator. The paused, pending, progress, warn and dialog callbacks do nothing.
 */
package com.media.editor.material.audio.music_new;

import android.text.TextUtils;

import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.util.EventLogger;

import java.util.HashMap;

class DownloadProgressListener implements FileDownloadHelper.FileDownloadListener {

    final Fragment_Music_Search_Dialog dialog;

    final HashMap eventParams;

    final MusicSingleBean bean;

    /**
     * Local path the file is downloaded to. It is copied onto the bean only in
     * DownloadCompleteTask, after the download completes.
     */
    final String filePath;

    DownloadProgressListener(Fragment_Music_Search_Dialog dialog, HashMap eventParams, MusicSingleBean bean, String filePath) {
        this.dialog = dialog;
        this.eventParams = eventParams;
        this.bean = bean;
        this.filePath = filePath;
    }

    @Override
    public void completed() {
        eventParams.put("attr", bean.getTitle());
        // seg_time is elapsed wall-clock time in milliseconds. For example, a start at 10000 and
        // completion at 12500 log "2500".
        eventParams.put("seg_time", String.valueOf(System.currentTimeMillis() - dialog.downloadStartTime));
        eventParams.put("ext2", "success");
        eventParams.put("ext3", "");
        EventLogger.logEvent(dialog.getContext(), "qhme_video_cloudMusic_download", eventParams);
        dialog.handler.post(new DownloadCompleteTask(this));
    }

    @Override
    public void dialogCancel() {

    }

    @Override
    public void dialogSure() {

    }

    @Override
    public void error(Throwable throwable) {
        eventParams.put("attr", bean.getTitle());
        eventParams.put("seg_time", String.valueOf(System.currentTimeMillis() - dialog.downloadStartTime));
        eventParams.put("ext2", "fail");
        // ext3 is written only when the throwable has a non-empty message. Otherwise the map keeps
        // whatever ext3 value it already held, if any, and that value is logged.
        if(throwable!=null&&!TextUtils.isEmpty(throwable.getMessage())){
            eventParams.put("ext3", throwable.getMessage());
        }
        EventLogger.logEvent(dialog.getContext(), "qhme_video_cloudMusic_download", eventParams);
        dialog.handler.post(new DownloadErrorHideTask(this));
    }

    @Override
    public void paused(long soFarBytes, long totalBytes) {

    }

    @Override
    public void pending(long soFarBytes, long totalBytes) {

    }

    @Override
    public void progress(long soFarBytes, long totalBytes, int percent) {

    }

    @Override
    public void warn() {

    }
}
