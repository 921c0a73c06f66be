package com.media.editor.fragment;

/**
 * Camera entry of the add dialog: opens the camera.
 */
class SelectMediaClickListener implements Runnable {
    final Fragment_Edit fragment;

    SelectMediaClickListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onCapturePhoto();
    }
}
