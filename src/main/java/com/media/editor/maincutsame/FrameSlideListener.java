/*
 * Maps the pager position onto the banner list so the matching dot is selected; with 3 banners,
 * position 7 selects dot 1. An empty list is skipped, avoiding a modulo by zero.
 */
package com.media.editor.maincutsame;

import androidx.viewpager.widget.ViewPager;

/**
 * Highlights the dot of the banner page shown.
 */
class FrameSlideListener extends ViewPager.SimpleOnPageChangeListener {
    final Fragment_MainTemplate fragment;

    FrameSlideListener(Fragment_MainTemplate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        int count = fragment.bannerList.size();
        if (count > 0) {
            fragment.selectSnapDot(position % count);
        }
    }
}
