package com.media.editor.material.audio;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab pager of the beautify panel: a selected page is reported, and once the pager settles the
 * panel switches to it.
 */
class SlideDownUpdateListener implements ViewPager.OnPageChangeListener {
    final MeihuaFragment fragment;

    SlideDownUpdateListener(MeihuaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.reportTabClick(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.onTabScrollIdle();
        }
    }
}
