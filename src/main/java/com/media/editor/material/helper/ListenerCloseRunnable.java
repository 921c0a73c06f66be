/*
 * When run, closes the layout held by the owning DownloadProgressListener2, and does nothing if
 * that layout is null.
 */
package com.media.editor.material.helper;

class ListenerCloseRunnable implements Runnable {
    final DownloadProgressListener2 owner;

    ListenerCloseRunnable(DownloadProgressListener2 listener) {
        owner = listener;
    }

    @Override
    public void run() {
        if (owner.layout != null)
            owner.layout.close();
    }
}
