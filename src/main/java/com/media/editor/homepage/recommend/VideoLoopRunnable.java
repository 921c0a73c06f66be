package com.media.editor.homepage.recommend;

/** Run by the player each time the looping video starts over: the controls' progress restarts. */
class VideoLoopRunnable implements Runnable {
    final VerticalVpCommentFragment fragment;

    VideoLoopRunnable(VerticalVpCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.floatControl != null && fragment.getActivity() != null) {
            fragment.floatControl.resetPlayerState(false);
        }
    }
}
