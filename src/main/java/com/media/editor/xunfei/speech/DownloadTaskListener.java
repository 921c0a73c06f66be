package com.media.editor.xunfei.speech;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * Finds each task's item by its tag and records progress, completion (state 3) or failure.
 */
class DownloadTaskListener extends FileDownloadListener {
    final ImageDownloader downloader;

    DownloadTaskListener(ImageDownloader downloader) {
        this.downloader = downloader;
    }

    private ImageItem itemOf(BaseDownloadTask task) {
        return downloader.itemMap.get(String.valueOf(task.getTag()));
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        ImageItem item = itemOf(task);
        if (item != null && totalBytes > 0) {
            item.progress = (int) (100L * soFarBytes / totalBytes);
            downloader.notifyProgress();
        }
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        ImageItem item = itemOf(task);
        if (item != null) {
            item.setState(3);
            downloader.notifyProgress();
            downloader.checkAllFinished();
        }
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        ImageItem item = itemOf(task);
        if (item != null) {
            downloader.onItemFailed(item);
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }
}
