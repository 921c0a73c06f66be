/*
 * On each page selection, writes the one-based page number and the size of the activity's dataList
 * into its counter: position 0 of 5 gives "1 / 5".
 */
package com.media.editor.splash;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the guide's page counter ("2 / 5") on the selected page.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final GuideActivity activity;

    PageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageNumText.setText((position + 1) + " / " + activity.dataList.size());
    }
}
