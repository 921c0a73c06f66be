package com.media.editor.material.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * On a tab switch the editor's selection frames are refreshed for the stickers chosen in the
 * container's pages.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final FragmentSubtitleStickerContainer container;

    PageChangeListener(FragmentSubtitleStickerContainer container) {
        this.container = container;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (container.editFragment != null) {
            container.refreshSelectedIds();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
