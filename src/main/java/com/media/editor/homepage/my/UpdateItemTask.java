/*
 * Runs on the UI thread after PositionRequestCallback succeeds, and reports the saved row position
 * to the fragment's onFollowRequested.
 */
package com.media.editor.homepage.my;

class UpdateItemTask implements Runnable {

    final PositionRequestCallback callback;

    UpdateItemTask(PositionRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.fragment.onFollowRequested(this.callback.position);
    }
}
