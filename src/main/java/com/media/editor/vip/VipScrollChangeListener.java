package com.media.editor.vip;

import android.view.View;

import com.media.editor.vip.view.VipScrollView;

/**
 * Fades the page title in as the page scrolls up, fully shown once scrolled by its own height.
 */
class VipScrollChangeListener implements VipScrollView.OnScrollChangedListener {
    final FragmentVipFour fragment;
    final View titleView;

    VipScrollChangeListener(FragmentVipFour fragment, View titleView) {
        this.fragment = fragment;
        this.titleView = titleView;
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (titleView == null) {
            return;
        }
        int height = Math.max(1, titleView.getHeight());
        titleView.setAlpha(Math.min(1f, scrollY / (float) height));
    }
}
