/*
 * Opens the fragment's keyframe panel when run, so that call can be posted for later.
 */
package com.media.editor.material.audio;

class PipMaskEditRunnable implements Runnable {
    final PipMaskFragment fragment;

    PipMaskEditRunnable(PipMaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showKeyFrameFragment();
    }
}
