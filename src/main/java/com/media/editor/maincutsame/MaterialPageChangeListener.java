/*
 * Calls the material fragment's dealScrollIdle both when a page is selected and when scrolling
 * settles to idle, so one page change can trigger it twice.
 */
package com.media.editor.maincutsame;

import androidx.viewpager.widget.ViewPager;

/**
 * A material page that comes to rest is loaded and reported.
 */
class MaterialPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FragmentMaterial fragment;

    MaterialPageChangeListener(FragmentMaterial fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.dealScrollIdle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.dealScrollIdle();
        }
    }
}
