/*
 * Posted to the dialog's handler when a file download reports an error, and its only effect is to
 * dismiss the global loading indicator.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.helper.EditorHelper;

class DownloadErrorHideTask implements Runnable {

    final DownloadProgressListener listener;

    DownloadErrorHideTask(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        EditorHelper.getInstance().dismissLoading();
    }
}
