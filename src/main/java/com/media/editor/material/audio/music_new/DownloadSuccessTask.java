package com.media.editor.material.audio.music_new;

import com.media.editor.helper.EditorHelper;

/**
 * Applies a finished download to the bean and its list row on the main thread.
 */
class DownloadSuccessTask implements Runnable {
    final MusicDownloadCallback2 callback;

    DownloadSuccessTask(MusicDownloadCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The path must be set before updatePlayIcon and setData, which read the bean.
        callback.bean.setFilePath(callback.filePath);
        callback.fragment.updatePlayIcon(callback.bean, true);
        callback.bean.mainViewHolder.audioView.setData(callback.bean);
        EditorHelper.getInstance().hideLoading();
    }
}
