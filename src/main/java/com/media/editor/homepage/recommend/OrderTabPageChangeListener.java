package com.media.editor.homepage.recommend;

import androidx.viewpager.widget.ViewPager;

/**
 * The order tabs of the works (comprehensive, hottest, latest) choose the sort, 1 to 3, that the
 * works page is created with.
 */
class OrderTabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FragmentPlayCourseRace fragment;

    OrderTabPageChangeListener(FragmentPlayCourseRace fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.sort = position + 1;
    }
}
