package com.media.editor.homepage.recommend;

import androidx.viewpager.widget.ViewPager;

/** The ranking's bottom bar shows only while the ranking tab (page 1) is selected. */
class ViewPagerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FragmentPlayCourseRace fragment;

    ViewPagerPageChangeListener(FragmentPlayCourseRace fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.rankingFragment != null) {
            fragment.rankingFragment.updateBottomVisibility(position == 1);
        }
    }
}
