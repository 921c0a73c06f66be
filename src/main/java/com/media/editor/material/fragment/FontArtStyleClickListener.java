/*
 * Holds the main art style fragment but takes no action on a click.
 */
package com.media.editor.material.fragment;

import android.view.View;

/**
 * 艺术字样式页面的点击事件监听器（空实现）
 */
class FontArtStyleClickListener implements View.OnClickListener {

    final FragmentFontArtStyleMain fontMain;

    FontArtStyleClickListener(FragmentFontArtStyleMain main) {
        this.fontMain = main;
    }

    @Override
    public void onClick(View v) {
        // 空实现
    }
}
