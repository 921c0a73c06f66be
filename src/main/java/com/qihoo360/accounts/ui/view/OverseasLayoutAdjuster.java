/*
 * Moves the bottom block of the overseas login layout down by a top margin so that it sits at the
 * screen's bottom edge when the main content is shorter than the screen. It reads measured
 * heights, so it must run after layout, which is why the fragment posts it instead of calling it
 * directly.
 */
package com.qihoo360.accounts.ui.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qihoo360.accounts.ui.R;
import com.media.editor.util.DensityUtil;

class OverseasLayoutAdjuster implements Runnable {
    final OverseasLoginFragment fragment;

    OverseasLayoutAdjuster(OverseasLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewGroup contentBox = (ViewGroup) fragment.contentView.findViewById(R.id.root_content);
        ViewGroup contentBoxBottom = (ViewGroup) fragment.contentView.findViewById(R.id.root_content_bottom);
        if (contentBox.getMeasuredHeight() < DensityUtil.getScreenHeight(fragment.getAppViewActivity())) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentBoxBottom.getLayoutParams();
            // Example: screen height 1920 px and content measured at 1500 px give a 420 px top
            // margin; content as tall as the screen or taller leaves the margins unchanged.
            int topMargin = DensityUtil.getScreenHeight(fragment.getAppViewActivity()) - contentBox.getMeasuredHeight();
            params.setMargins(params.leftMargin, topMargin, params.rightMargin,params.bottomMargin);
            contentBoxBottom.setLayoutParams(params);
        }
    }
}
