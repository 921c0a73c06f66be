package com.media.editor.material.audio;

import androidx.viewpager.widget.ViewPager;

/**
 * When the canvas panel's pager settles on a page, the panel switches to it.
 */
class ScalePageChangeListener implements ViewPager.OnPageChangeListener {
    final EditVideoScaleFragment fragment;

    ScalePageChangeListener(EditVideoScaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.dealScrollIdle();
        }
    }
}
