/*
 * Tab listener that recolours the tab text through the tint helper as tabs gain or lose selection;
 * reselecting a tab changes nothing.
 */
package com.media.editor.material.fragment;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.material.color.TabTintHelper;

/**
 * Subtitle classify tabs: the selected tab is drawn opaque white, the others translucent white.
 */
class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final FragmentSubtitleClassify fragment;

    TabSelectedListener(FragmentSubtitleClassify fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TabTintHelper.setTabTextColor(tab, "#FFFFFF");
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // The leading 8C is the alpha byte, 140 of 255, which is about 55% opacity.
        TabTintHelper.setTabTextColor(tab, "#8CFFFFFF");
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
