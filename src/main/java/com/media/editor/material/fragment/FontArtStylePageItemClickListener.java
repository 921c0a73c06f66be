/*
 * Passes list item clicks to FragmentFontArtStylePage.onItemClick with position and clicked view;
 * the adapter view and row id are not forwarded.
 */
package com.media.editor.material.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 艺术字样式页面项点击事件监听器
 * <p>
 * 将点击事件传递给外层类进行处理。
 *
 */
class FontArtStylePageItemClickListener implements AdapterView.OnItemClickListener {

    final FragmentFontArtStylePage fontPage;

    FontArtStylePageItemClickListener(FragmentFontArtStylePage page) {
        this.fontPage = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 将点击事件传递给外层类处理
        fontPage.onItemClick(position, view);
    }
}
