package com.media.editor.fragment;

/**
 * Refreshes the key frame buttons once the key frame pop has taken its mode.
 */
class KeyFrameIdleTask implements Runnable {
    final Fragment_Edit fragment;

    KeyFrameIdleTask(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateKeyFrameState();
    }
}
