package com.media.editor.homepage.recommend;

/** Posted once the vertical video page is laid out: moves the playing video into it. */
class StartMoveInsideRunnable implements Runnable {
    final VerticalVpCommentFragment fragment;

    StartMoveInsideRunnable(VerticalVpCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.startMoveInside();
        }
    }
}
