/*
 * Second click listener for the main art style fragment; it keeps the fragment reference but takes
 * no action on a click.
 */
package com.media.editor.material.fragment;

import android.view.View;

/**
 * 艺术字样式页面的第二个点击事件监听器（空实现）
 */
class FontArtStyleSecondClickListener implements View.OnClickListener {

    final FragmentFontArtStyleMain fontMain;

    FontArtStyleSecondClickListener(FragmentFontArtStyleMain main) {
        this.fontMain = main;
    }

    @Override
    public void onClick(View v) {
        // 空实现
    }
}
