/*
 * Receives the recorder's events for a ReversePlayHelper. It forwards finish, cancel and progress
 * to whatever progressCallback the helper holds at that moment, and drops them when none is set.
 */
package com.media.editor.material.helper;

class ReverseRecorderCallback implements com.qihoo.recorder.c.d {
    final ReversePlayHelper helper;

    ReverseRecorderCallback(ReversePlayHelper reversePlayHelper) {
        this.helper = reversePlayHelper;
    }

    @Override
    public void asJ() {
    }

    @Override
    public void d(boolean success, int what, int extra) {
        if (this.helper.progressCallback != null) {
            this.helper.progressCallback.onFinish(success);
        }
    }

    @Override
    public void onCancel() {
        if (this.helper.progressCallback != null) {
            this.helper.progressCallback.onCancel();
        }
    }

    @Override
    public void onProgress(int progress) {
        if (this.helper.progressCallback != null) {
            this.helper.progressCallback.onProgress(progress);
        }
    }
}
