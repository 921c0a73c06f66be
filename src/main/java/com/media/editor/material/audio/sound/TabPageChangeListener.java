/*
 * Runs whenever the pager settles on a page, after a swipe or a setCurrentItem call. The tab at
 * the same index is selected, and the strip is scrolled so that tab is in view.
 */
package com.media.editor.material.audio.sound;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the tab strip's selection on the page the pager shows.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final SoundDialogFragment fragment;
    private final SoundDialogFragment.TabAdapter tabAdapter;

    TabPageChangeListener(SoundDialogFragment fragment, SoundDialogFragment.TabAdapter tabAdapter) {
        this.fragment = fragment;
        this.tabAdapter = tabAdapter;
    }

    @Override
    public void onPageSelected(int position) {
        tabAdapter.selectTab(position);
        fragment.tabRecycler.scrollToPosition(position);
    }
}
