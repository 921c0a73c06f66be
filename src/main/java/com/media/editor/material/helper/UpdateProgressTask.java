/*
 * Shows download progress on the owner's wheel as an integer percentage and a matching wheel
 * value.
 */
package com.media.editor.material.helper;

class UpdateProgressTask implements Runnable {
    final DownloadProgressListener2 owner;
    final long downloaded;
    final long contentLength;

    UpdateProgressTask(DownloadProgressListener2 owner, long downloaded, long contentLength) {
        this.owner = owner;
        this.downloaded = downloaded;
        this.contentLength = contentLength;
    }

    public void run() {
        // The listener posts this only when the total is positive, so the divisor is never zero;
        // 300 of 1200 bytes gives 25.
        int rawProgress = (int) ((this.downloaded * 100) / this.contentLength);
        // The percentage is scaled by 3.6, so 25 becomes 90 and 100 becomes 360.
        this.owner.wheel.setProgress((int) (rawProgress * 3.6));
        this.owner.wheel.setText(rawProgress + "%");
    }
}
