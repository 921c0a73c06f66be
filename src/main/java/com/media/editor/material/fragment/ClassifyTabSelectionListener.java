package com.media.editor.material.fragment;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.material.color.TabTintHelper;

/**
 * Keeps tab tint and text style in step with selection. A selected tab is full white with style 0;
 * an unselected tab is translucent white with style 4.
 */
class ClassifyTabSelectionListener implements TabLayout.OnTabSelectedListener {
    final FragmentPIPMaterialClassify fragment;

    ClassifyTabSelectionListener(FragmentPIPMaterialClassify fragmentPIPMaterialClassify) {
        this.fragment = fragmentPIPMaterialClassify;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TabTintHelper.setTabTextColorStyle(tab, "#8CFFFFFF", false);
        fragment.tabHelper.setTabStyle(tab, 4);
    }

    /**
     * A reselect changes nothing, because the tab already has its selected look.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TabTintHelper.setTabTextColorStyle(tab, "#FFFFFF", true);
        fragment.tabHelper.setTabStyle(tab, 0);
    }
}
