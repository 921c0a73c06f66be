package com.media.editor.simpleEdit;

/**
 * Hides the wait dialog once the preview reset has run.
 */
class SplitScreenEndWaitCallback implements Runnable {
    final Fragment_SplitScreen fragment;

    SplitScreenEndWaitCallback(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.endWait();
    }
}
