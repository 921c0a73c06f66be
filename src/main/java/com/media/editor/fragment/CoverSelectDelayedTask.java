package com.media.editor.fragment;

/**
 * Runs shortly after the cover screen's view is created, once the frame strip has loaded: asks the
 * strip for its current frame, which CoverFrameListener then shows as the cover.
 */
class CoverSelectDelayedTask implements Runnable {
    final FragmentCoverSelect fragment;

    CoverSelectDelayedTask(FragmentCoverSelect fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.coverSelectView != null && fragment.isAdded()) {
            fragment.coverSelectView.getCurFrame();
        }
    }
}
