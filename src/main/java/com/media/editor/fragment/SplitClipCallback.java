package com.media.editor.fragment;

import com.media.editor.video.EditorController;

/**
 * Runs after the engine split a clip: when the clip count grew, the strip splits the clip at the
 * same offset.
 */
class SplitClipCallback implements Runnable {
    final Fragment_FrameSlide fragment;
    final int count;
    final int clipIndex;

    SplitClipCallback(Fragment_FrameSlide fragment, int count, int clipIndex) {
        this.fragment = fragment;
        this.count = count;
        this.clipIndex = clipIndex;
    }

    @Override
    public void run() {
        if (EditorController.getInstance().getClipList().size() > count) {
            fragment.onPositionChanged(clipIndex, fragment.getSplitTime(clipIndex));
        }
        fragment.invalidateAllViews();
    }
}
