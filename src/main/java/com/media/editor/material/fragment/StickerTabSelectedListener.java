package com.media.editor.material.fragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Remembers the selected tab in lastId, which restores it when the classify list is loaded again.
 */
class StickerTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final FragmentStickerClassify fragment;

    StickerTabSelectedListener(FragmentStickerClassify fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.lastId = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
