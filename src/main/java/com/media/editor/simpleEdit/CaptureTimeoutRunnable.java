package com.media.editor.simpleEdit;

/**
 * Composes without the cover capture when no capture has finished in time.
 */
class CaptureTimeoutRunnable implements Runnable {
    final Fragment_SplitScreen fragment;

    CaptureTimeoutRunnable(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.doComposeFinal("capture_timeout");
    }
}
