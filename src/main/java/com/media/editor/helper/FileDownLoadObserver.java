package com.media.editor.helper;

import java.io.File;

/**
 * A download listener told in terms of the downloaded file: start, progress, success or error,
 * then finish either way.
 *
 * @param <T> the result type; the downloaded File
 */
public abstract class FileDownLoadObserver<T> implements FileDownloadHelper.FileDownloadListener {
    /** The file being downloaded; FileDownloadHelper sets it when the download starts. */
    File target;

    protected abstract void onDownLoadStart();

    protected abstract void onDownLoadSuccess(T result);

    protected abstract void onDownLoadError(Throwable e);

    protected abstract void onDownLoadFinish(T result, Throwable e);

    public abstract void onProcess(int process, long total);

    @Override
    public void pending(long soFarBytes, long totalBytes) {
        onDownLoadStart();
    }

    @Override
    public void progress(long soFarBytes, long totalBytes, int progress) {
        onProcess(progress, totalBytes);
    }

    @Override
    public void paused(long soFarBytes, long totalBytes) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void completed() {
        T result = (T) target;
        onDownLoadSuccess(result);
        onDownLoadFinish(result, null);
    }

    @Override
    public void error(Throwable e) {
        onDownLoadError(e);
        onDownLoadFinish(null, e);
    }

    @Override
    public void warn() {
    }

    @Override
    public void dialogSure() {
    }

    /** Downloading over the mobile network was declined. */
    @Override
    public void dialogCancel() {
        error(null);
    }
}
