/*
 * Main-thread step of progress polling: reports the position captured by ProgressPoller to the
 * player's listener. The listener is read when this runs, so a listener cleared in the meantime is
 * skipped.
 */
package com.media.editor.helper;

class ProgressNotifier implements Runnable {
    final ProgressPoller owner;
    final long currentPosition;

    ProgressNotifier(ProgressPoller owner, long currentPosition) {
        this.owner = owner;
        this.currentPosition = currentPosition;
    }

    @Override
    public void run() {
        if (owner.player.progressListener != null) {
            owner.player.progressListener.onProgress(currentPosition);
        }
    }
}
