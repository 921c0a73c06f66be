package com.media.editor.homepage.recommend;

import androidx.viewpager.widget.ViewPager;

/** The works and ranking tabs: the ranking's bottom bar shows only on the ranking tab (page 1). */
class TabPageChangeListener2 extends ViewPager.SimpleOnPageChangeListener {
    final FragmentPlayCourseRace fragment;

    TabPageChangeListener2(FragmentPlayCourseRace fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.rankingFragment != null) {
            fragment.rankingFragment.updateBottomVisibility(position == 1);
        }
    }
}
