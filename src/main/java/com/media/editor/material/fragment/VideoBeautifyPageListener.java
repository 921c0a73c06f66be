/*
 * Logs a show event when a ViewPager page becomes selected, unless statistics are disabled; scroll
 * events are ignored.
 */
package com.media.editor.material.fragment;

import androidx.viewpager.widget.ViewPager;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

/**
 * ViewPager页面切换监听器
 */
class VideoBeautifyPageListener implements ViewPager.OnPageChangeListener {
    final FragmentDialogVideoBeautify beautifyDialog;

    VideoBeautifyPageListener(FragmentDialogVideoBeautify dialog) {
        this.beautifyDialog = dialog;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 页面滚动事件（暂不处理）
    }

    @Override
    public void onPageSelected(int position) {
        // 记录页面切换事件
        if (!MediaApplication.isStatisticsDisabled()) {
            // Page 0 sends the filter show event and page 1 the huazhi show event; other positions
            // send nothing, so a new page needs its own branch here.
            if (position == 0) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_beauty_filter_show");
            } else if (position == 1) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_beauty_huazhi_show");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 页面滚动状态改变事件（暂不处理）
    }
}
