package com.media.editor.homepage;

import androidx.viewpager.widget.ViewPager;

/**
 * Page changes of the help pager: the time on the page left is reported, the counter moves on and
 * the new page's video plays from its start.
 */
class HelpPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FragmentHelp fragment;

    HelpPageChangeListener(FragmentHelp fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.reportViewTime();
        fragment.resumeTime = System.currentTimeMillis();
        fragment.currentPage = position;
        fragment.pageNumText.setText((position + 1) + " / " + fragment.dataList.size());
        if (fragment.adapter != null) {
            fragment.adapter.restartPlay(position);
        }
    }
}
