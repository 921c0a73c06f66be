package com.media.editor.material.audio.music_new;

import com.media.editor.helper.EditorHelper;

/**
 * Stores the downloaded path on the bean, plays it, refreshes its row and closes the loading
 * indicator.
 */
class DownloadCompleteTask implements Runnable {

    final DownloadProgressListener listener;

    DownloadCompleteTask(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.hideDownloadProgress();
        // The path must be set before updatePlayState, which plays from the bean's file.
        listener.bean.setFilePath(listener.filePath);
        listener.dialog.updatePlayState(listener.bean, true);
        listener.bean.mainViewHolder.audioView.setData(listener.bean);
        EditorHelper.getInstance().dismissLoading();
    }
}
