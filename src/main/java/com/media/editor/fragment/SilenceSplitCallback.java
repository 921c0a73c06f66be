package com.media.editor.fragment;

/**
 * Runs after the engine split the clip for a silence frame: reloads the strip and hands the frame
 * the slot between the two halves.
 */
class SilenceSplitCallback implements Runnable {
    final Fragment_FrameSlide fragment;
    final SaveResultListener listener;
    final int curIndex;

    SilenceSplitCallback(Fragment_FrameSlide fragment, SaveResultListener listener, int curIndex) {
        this.fragment = fragment;
        this.listener = listener;
        this.curIndex = curIndex;
    }

    @Override
    public void run() {
        fragment.reloadFromClips();
        listener.onSilenceFrameSaved(curIndex + 1);
    }
}
