/*
 * Records the selected tab's text on the dialog and uses it to hide or show the LUT name on the
 * preview: the huazhi tab removes it and the filter tab shows it.
 */
package com.media.editor.material.fragment;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import common.logger.Logger2;

/**
 * TabLayout选中事件监听器
 */
class VideoBeautifyTabListener implements TabLayout.OnTabSelectedListener {
    final FragmentDialogVideoBeautify beautifyDialog;

    VideoBeautifyTabListener(FragmentDialogVideoBeautify dialog) {
        this.beautifyDialog = dialog;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tab重新选择事件（暂不处理）
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // 记录当前选中的Tab文本
        beautifyDialog.selectedTab = tab.getText().toString();
        // Tabs are matched by displayed text against string resources, so tab text must be
        // non-null; text matching neither string leaves the LUT name unchanged.
        Logger2.e("test4", beautifyDialog.selectedTab + "");
        
        // 根据选中的Tab移除或显示LUT名称
        if (ResourceUtil.getString(R.string.huazhi).equals(beautifyDialog.selectedTab)) {
            // 画质：移除LUT
            if (beautifyDialog.lutFragment != null && beautifyDialog.previewView != null) {
                // Both branches need lutFragment and previewView set; otherwise the tab change
                // leaves the preview alone.
                beautifyDialog.previewView.removeLutName();
            }
        } else if (ResourceUtil.getString(R.string.filter).equals(beautifyDialog.selectedTab)) {
            // 滤镜：显示LUT
            if (beautifyDialog.lutFragment != null && beautifyDialog.previewView != null) {
                beautifyDialog.previewView.showLutName();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Tab取消选择事件（暂不处理）
    }
}
