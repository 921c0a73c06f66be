package com.media.editor.maincutsame;

import androidx.viewpager.widget.ViewPager;

/**
 * A new inner page brings the collapsed search bar back.
 */
class ViewPagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final Fragment_MainCutSame fragment;

    ViewPagerChangeListener(Fragment_MainCutSame fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.appBarLayout != null) {
            fragment.appBarLayout.setExpanded(true, true);
        }
    }
}
