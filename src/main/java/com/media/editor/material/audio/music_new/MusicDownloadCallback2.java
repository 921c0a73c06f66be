/*
 * Download listener used by Fragment_Music_Type that logs each download outcome under one
 * analytics event and then hands UI work to the fragment's handler. Both completed and error fill
 * the given params map with the title, the time elapsed since fragment.downloadStartTime and an
 * outcome marker before logging. Success then posts DownloadSuccessTask and failure posts
 * DownloadErrorTask. Other listener events are ignored.
 */
package com.media.editor.material.audio.music_new;

import android.text.TextUtils;

import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.util.EventLogger;

import java.util.HashMap;

class MusicDownloadCallback2 implements FileDownloadHelper.FileDownloadListener {
    final Fragment_Music_Type fragment;
    final HashMap params;
    final MusicSingleBean bean;
    final String filePath;

    MusicDownloadCallback2(Fragment_Music_Type fragment, HashMap params, MusicSingleBean bean, String filePath) {
        this.fragment = fragment;
        this.params = params;
        this.bean = bean;
        this.filePath = filePath;
    }

    @Override
    public void completed() {
        params.put("attr", bean.getTitle());
        // Elapsed milliseconds as a string, e.g. start 2000 and now 5200 gives "3200".
        params.put("seg_time", String.valueOf(System.currentTimeMillis() - fragment.downloadStartTime));
        params.put("ext2", "success");
        // ext3 is reset to empty so the map logged on success carries no error text.
        params.put("ext3", "");
        EventLogger.logEvent(fragment.getContext(), "qhme_video_cloudMusic_download", params);
        
        fragment.mHandler.post(new DownloadSuccessTask(this));
    }

    @Override
    public void progress(long downloadedBytes, long totalBytes, int progress) {
        // 进度回调，不需要处理
    }

    @Override
    public void dialogCancel() {
        // 对话框取消，不需要处理
    }

    @Override
    public void dialogSure() {
        // 对话框确认，不需要处理
    }

    @Override
    public void paused(long downloadedBytes, long totalBytes) {
        // 暂停下载，不需要处理
    }

    @Override
    public void pending(long taskId, long totalSize) {
        // 准备开始下载，不需要处理
    }

    @Override
    public void warn() {
        // 警告，不需要处理
    }

    @Override
    public void error(Throwable throwable) {
        params.put("attr", bean.getTitle());
        params.put("seg_time", String.valueOf(System.currentTimeMillis() - fragment.downloadStartTime));
        params.put("ext2", "fail");
        
        // ext3 is only overwritten when the throwable has a non-empty message; otherwise it keeps
        // whatever value params already held.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            params.put("ext3", throwable.getMessage());
        }
        EventLogger.logEvent(fragment.getContext(), "qhme_video_cloudMusic_download", params);
        
        fragment.mHandler.post(new DownloadErrorTask(this));
    }
}
