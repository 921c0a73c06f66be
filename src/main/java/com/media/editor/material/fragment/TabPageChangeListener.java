package com.media.editor.material.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * Page changes of a tabbed panel. In the subtitle edit container the chosen page is kept, so the
 * pager opens on it when it is built again; the effect panel needs no more than the tab strip's own
 * handling.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final FragmentSubtitleEditContainer editContainer;
    final FragmentVisualEffectMain effectMain;
    final int defaultPosition;

    TabPageChangeListener(FragmentSubtitleEditContainer container) {
        this.editContainer = container;
        this.effectMain = null;
        this.defaultPosition = 0;
    }

    TabPageChangeListener(FragmentVisualEffectMain effectMain, int defaultPosition) {
        this.editContainer = null;
        this.effectMain = effectMain;
        this.defaultPosition = defaultPosition;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (editContainer != null) {
            editContainer.setInitialPage(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
