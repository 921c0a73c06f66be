/*
 * Page change listener that feeds the current swipe position and offset to the fragment's tab
 * styling.
 */
package com.media.editor.maincutsame;

import androidx.viewpager.widget.ViewPager;

/**
 * Grows and bolds the tab titles as the pages are swiped.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final Fragment_MainCutSame fragment;

    TabPageChangeListener(Fragment_MainCutSame fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset goes from 0 toward 1 while dragging from position to position + 1, so the
        // styles are updated on each scroll step.
        fragment.updateTabStyles(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // A settled selection passes offset 0 for the chosen position.
        fragment.updateTabStyles(position, 0);
    }
}
