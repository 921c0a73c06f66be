package com.media.editor.homepage.recommend;

import androidx.viewpager.widget.ViewPager;

/**
 * The order tabs of the works (comprehensive, hottest, latest) choose the sort, 1 to 3, and
 * reload the works page in it.
 */
class OrderTabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FragmentPlayCourseRace fragment;

    OrderTabPageChangeListener(FragmentPlayCourseRace fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.sort = position + 1;
        if (fragment.productFragment != null && fragment.productFragment.adapter != null) {
            fragment.productFragment.sort = fragment.sort;
            fragment.productFragment.load();
        }
    }
}
