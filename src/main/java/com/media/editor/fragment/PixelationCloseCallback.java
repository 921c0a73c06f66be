package com.media.editor.fragment;

/**
 * Closing the pixelation panel restores the editor's controls.
 */
class PixelationCloseCallback implements Runnable {
    final Fragment_Edit fragment;

    PixelationCloseCallback(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onEditorClosed();
    }
}
