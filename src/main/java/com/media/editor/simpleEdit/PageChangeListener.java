package com.media.editor.simpleEdit;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the outline and scale tabs in line with the top pager.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final Fragment_SplitScreen fragment;

    PageChangeListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(final int position) {
        this.fragment.selectTopTab(position, true);
    }
}
