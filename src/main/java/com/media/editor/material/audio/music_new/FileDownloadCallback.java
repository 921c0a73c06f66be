/*
 * Download listener for a music file requested through MusicDownloader, holding the bean, the
 * target file path and an optional select listener. Completion is handed to
 * FileDownloadCompleteTask via MainThreadHandler, which stores the path on the bean and calls the
 * listener there. An error instead shows a failure toast and hides the loading indicator straight
 * away. Progress, pause, pending, warn and dialog events are ignored.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.util.ToastUtil;

import common.MainThreadHandler;

final class FileDownloadCallback implements FileDownloadHelper.FileDownloadListener {
    final MusicSingleBean bean;
    final String filePath;
    final MusicSelector.MusicSelectListener listener;

    FileDownloadCallback(MusicSingleBean bean, String filePath, MusicSelector.MusicSelectListener listener) {
        this.bean = bean;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public void completed() {
        // 下载完成：切换到主线程
        MainThreadHandler.post(new FileDownloadCompleteTask(this));
    }

    @Override
    public void progress(long downloadedBytes, long totalBytes, int progress) {
        // 下载进度：无需处理

    }

    @Override
    public void dialogCancel() {
        // 对话框取消：无需处理

    }

    @Override
    public void dialogSure() {
        // 对话框确认：无需处理

    }

    @Override
    public void paused(long downloadedBytes, long totalBytes) {
        // 暂停下载：无需处理

    }

    @Override
    public void pending(long taskId, long totalSize) {
        // 准备开始下载：无需处理

    }

    @Override
    public void warn() {
        // 警告：无需处理

    }

    @Override
    public void error(Throwable throwable) {
        // 下载错误：提示失败并隐藏loading
        ToastUtil.showToast(MediaApplication.getContext().getResources().getString(R.string.download_fail));
        // This ends the loading that MusicDownloader.download showed; on success,
        // FileDownloadCompleteTask is the one that hides it.
        EditorHelper.getInstance().hideLoading();
    }
}
