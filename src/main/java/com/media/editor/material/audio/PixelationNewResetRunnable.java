/*
 * Resets the new pixelation fragment: it clears the child view, sticker and ready flag, then the
 * position selection, so the next apply adds afresh.
 */
package com.media.editor.material.audio;

class PixelationNewResetRunnable implements Runnable {
    final PixelationNewFragment fragment;

    PixelationNewResetRunnable(PixelationNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.childView = null;
        fragment.sticker = null;
        fragment.markReady = false;
        fragment.clearPosSelection();
    }
}
