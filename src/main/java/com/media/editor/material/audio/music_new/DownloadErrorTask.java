/*
 * Runnable posted after a failed download that hides the loading indicator and then stops the
 * owning fragment.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.helper.EditorHelper;

class DownloadErrorTask implements Runnable {
    final MusicDownloadCallback2 callback;

    DownloadErrorTask(MusicDownloadCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        EditorHelper.getInstance().hideLoading();
        callback.fragment.stop();
    }
}
