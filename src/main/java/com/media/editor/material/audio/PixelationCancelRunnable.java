/*
 * Cancels the pixelation fragment with true when run, unlike the click path, which passes false.
 */
package com.media.editor.material.audio;

class PixelationCancelRunnable implements Runnable {
    final PixelationFragment fragment;

    PixelationCancelRunnable(PixelationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.cancel(true);
    }
}
