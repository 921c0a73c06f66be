/*
 * Shows download progress on the owner's wheel, both as a progress value and as percent text.
 */
package com.media.editor.material.helper;

class UpdateProgressRunnable implements Runnable {
    final DownloadProgressListener3 owner;
    final long bytesRead;
    final long contentLength;

    UpdateProgressRunnable(DownloadProgressListener3 downloadProgressListener, long bytesRead, long contentLength) {
        this.owner = downloadProgressListener;
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
    }

    @Override
    public void run() {
        // Integer division truncates, and contentLength must be positive: 50 of 200 bytes gives
        // 25, set as progress 90 on a 0 to 360 scale and shown as "25%".
        int progress = (int) ((this.bytesRead * 100) / this.contentLength);
        this.owner.wheel.setProgress((int) (progress * 3.6d));
        this.owner.wheel.setText(progress + "%");
    }
}
