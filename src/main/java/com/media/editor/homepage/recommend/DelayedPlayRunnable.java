package com.media.editor.homepage.recommend;

import com.media.editor.homepage.VideoListRecommend;

/**
 * Posted 5 s after a page's video was started, like the recommend list's own 5 s task after it
 * starts a row's video; as there, nothing is left to do by then.
 */
class DelayedPlayRunnable implements Runnable {
    final VerticalVpCommentFragment fragment;
    final VideoListRecommend video;

    DelayedPlayRunnable(VerticalVpCommentFragment fragment, VideoListRecommend video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void run() {
    }
}
