package com.media.editor.selectResoure.album;

import android.os.Message;

import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.scan.MediaBean;

/**
 * Result of one stock download: the bean moves to its local file (state 2) or back to not
 * downloaded (state 0), and the manager's handler hears what 1 (done) or 2 (failed) with the
 * position as arg1.
 */
class StockDownloadCallback implements FileDownloadHelper.FileDownloadListener {
    final StockDownloadManager owner;
    final MediaBean bean;
    final boolean notify;
    final boolean allowMobileData;
    final String localPath;
    final int pos;

    StockDownloadCallback(StockDownloadManager owner, MediaBean bean, boolean notify, boolean allowMobileData, String localPath, int pos) {
        this.owner = owner;
        this.bean = bean;
        this.notify = notify;
        this.allowMobileData = allowMobileData;
        this.localPath = localPath;
        this.pos = pos;
    }

    @Override
    public void pending(long soFarBytes, long totalBytes) {
    }

    @Override
    public void progress(long soFarBytes, long totalBytes, int progress) {
    }

    @Override
    public void paused(long soFarBytes, long totalBytes) {
    }

    @Override
    public void completed() {
        owner.loading = false;
        owner.updateLocalPath(bean, localPath);
        bean.path = localPath;
        bean.state = 2;
        refresh();
        owner.handler.sendMessage(Message.obtain(owner.handler, 1, pos, 0));
    }

    @Override
    public void error(Throwable e) {
        owner.loading = false;
        bean.state = 0;
        refresh();
        owner.handler.sendMessage(Message.obtain(owner.handler, 2, pos, 0));
    }

    @Override
    public void warn() {
    }

    @Override
    public void dialogSure() {
    }

    /** The mobile-data prompt was declined: the download does not start. */
    @Override
    public void dialogCancel() {
        error(null);
    }

    private void refresh() {
        if (owner.adapter != null) {
            owner.adapter.refreshItem(pos);
        }
    }
}
