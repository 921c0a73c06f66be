package com.media.editor.maincutsame;

import androidx.viewpager.widget.ViewPager;

/**
 * A category page that comes to rest is loaded (once) and reported.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final Fragment_MainTemplate fragment;

    PageChangeListener(Fragment_MainTemplate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.onScrollIdle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.onScrollIdle();
        }
    }
}
