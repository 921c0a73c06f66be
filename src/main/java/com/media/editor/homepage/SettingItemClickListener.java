package com.media.editor.homepage;

import com.media.editor.homepage.adapter.PlatformAdapter;

/**
 * Settings list clicks, by the row order fillSettingItems builds: exchange code (0), about (3)
 * and problem determination (5, the last row).
 */
class SettingItemClickListener implements PlatformAdapter.OnItemClickListener {
    private final FragmentMySetting fragment;

    SettingItemClickListener(FragmentMySetting fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            fragment.openVipActivation();
        } else if (position == 3) {
            fragment.showFragment(new FragmentAbout());
        } else if (position == fragment.settingItems.size() - 1) {
            fragment.toggleTrackLog();
        }
    }
}
