/*
 * Runs on the dialog's handler after a list request fails and ends the refresh layout's loading
 * state, unless the callback is abandoned.
 */
package com.media.editor.material.audio.music_new;

class ListFailureTask implements Runnable {

    final MusicListCallback callback;

    ListFailureTask(MusicListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.isAbandon()) {
            return;
        }
        callback.dialog.refreshLayout.finishLoading();
    }
}
