package com.media.editor.homepage.recommend;

import androidx.viewpager.widget.ViewPager;

/** The outer pager of the vertical video page: swiping over to its left page leaves the page. */
class OuterPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final VerticalVpCommentFragment fragment;

    OuterPageChangeListener(VerticalVpCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            fragment.dealBackWithType(VerticalVpCommentFragment.TYPE_SWIPE);
        }
    }
}
