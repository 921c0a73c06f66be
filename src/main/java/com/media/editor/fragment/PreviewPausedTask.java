package com.media.editor.fragment;

/**
 * After the preview pauses, the progress state shows paused.
 */
class PreviewPausedTask implements Runnable {
    final Fragment_Edit fragment;

    PreviewPausedTask(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setProgressState(false);
    }
}
