package com.media.editor.material.fragment;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.material.color.TabTintHelper;

/**
 * Sticker classify tabs: the selected tab is drawn opaque white, the others translucent white, and
 * a newly shown classify loses its first-show mark.
 */
class PagerTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final FragmentStickerClassify fragment;

    PagerTabSelectedListener(FragmentStickerClassify fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TabTintHelper.setTabTextColor(tab, "#FFFFFF");
        fragment.updateFirstShowState(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TabTintHelper.setTabTextColor(tab, "#8CFFFFFF");
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
