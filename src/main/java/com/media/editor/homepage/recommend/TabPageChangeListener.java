/*
 * Forwards each page selection of the category pager to the fragment's report, passing the
 * selected page's index.
 */
package com.media.editor.homepage.recommend;

import androidx.viewpager.widget.ViewPager;

/**
 * Reports each course category as its page is selected.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FragmentPlayCourseCategory fragment;

    TabPageChangeListener(FragmentPlayCourseCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Swiping away and back reports the same page again.
        fragment.reportCategoryShow(position);
    }
}
