package com.media.editor.homepage;

import androidx.viewpager.widget.ViewPager;

/**
 * Passes the home pager's scrolling and page changes on to the bottom bar, so its tab follows the
 * page shown.
 */
class TabChangeListener implements ViewPager.OnPageChangeListener {
    final HomePageFragment fragment;

    TabChangeListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (fragment.bottomBarFragment != null) {
            fragment.bottomBarFragment.onPageScrolled(fragment.viewPager, position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.bottomBarFragment != null) {
            fragment.bottomBarFragment.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
