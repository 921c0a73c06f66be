/*
 * Reacts to the model file download. On completion it marks the AiAlbumManager file ready and
 * hands the activity reference back to ModelDownloader.onDownloadComplete; on error it deletes the
 * target file. Pause, pending, warning and dialog callbacks do nothing, and progress is only
 * logged.
 */
package com.media.editor.aialbum;

import android.util.Log;

import com.media.editor.helper.FileDownloadHelper;

import java.io.File;
import java.lang.ref.WeakReference;

class ModelDownloadListener implements FileDownloadHelper.FileDownloadListener {
    final ModelDownloader downloader;
    final WeakReference reference;

    ModelDownloadListener(ModelDownloader loader, WeakReference reference) {
        this.downloader = loader;
        this.reference = reference;
    }

    @Override
    public void completed() {
        Log.d("xxxxxx", "下载完成");
        AiAlbumManager.getInstance().setFileReady(true);
        downloader.onDownloadComplete(reference);

    }

    @Override
    public void paused(long soFarBytes, long totalBytes) {
    }

    @Override
    public void dialogCancel() {
    }

    @Override
    public void pending(long soFarBytes, long totalBytes) {

    }

    @Override
    public void progress(long soFarBytes, long totalBytes, int percent) {
        Log.d("xxxxxx", "percent:" + percent);
    }

    @Override
    public void error(Throwable ex) {
        Log.d("xxxxxx", "下载出错");
        try {
            // Removing a partial file means the next checkModel finds no file and downloads again
            // instead of comparing checksums.
            File tfliteModelFile = new File(AiAlbumManager.getInstance().getAlbumDir() + File.separator + AiAlbumManager.MODEL_FILE_NAME);
            if (tfliteModelFile.exists()) {
                tfliteModelFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void warn() {
    }

    @Override
    public void dialogSure() {
    }
}
