package com.media.editor.homepage.recommend;

import androidx.viewpager.widget.ViewPager;

/** The vertical video pager: once a swipe settles, the page it settled on plays. */
class VideoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final VerticalVpCommentFragment fragment;

    VideoPageChangeListener(VerticalVpCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.dealScrollIdle();
        }
    }
}
