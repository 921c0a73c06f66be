package com.media.editor.material.fragment;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.material.color.TabTintHelper;
import com.media.editor.material.helper.StickerStoreHelper;

/**
 * Keeps tab tint and indicator in step with selection. A selected tab is full white with its
 * indicator shown; an unselected tab is translucent white with its indicator hidden.
 */
class ClassifyTabSelectionListener implements TabLayout.OnTabSelectedListener {
    final FragmentPIPMaterialClassify fragment;

    ClassifyTabSelectionListener(FragmentPIPMaterialClassify fragmentPIPMaterialClassify) {
        this.fragment = fragmentPIPMaterialClassify;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TabTintHelper.setTabTextColorStyle(tab, "#8CFFFFFF", false);
        StickerStoreHelper.setIndicatorVisibility(tab, View.INVISIBLE);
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
        StickerStoreHelper.setIndicatorVisibility(tab, View.VISIBLE);
    }
}
