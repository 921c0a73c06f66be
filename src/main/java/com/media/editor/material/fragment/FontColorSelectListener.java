/*
 * Handles a tap on a font colour swatch. It enables the alpha seek bar, moves the selection
 * highlight and stores the swatch's primary colour as selectedColor. It then applies that colour
 * through the isXunfei text path, a film-mode callback, or directly.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.material.view.BaseSubtitleRelativeView;

class FontColorSelectListener implements ColorAdapter.ColorPickListener {
    final FragmentFontColor fragment;

    FontColorSelectListener(FragmentFontColor fragmentFontColor) {
        fragment = fragmentFontColor;
    }

    // 选择颜色
    @Override
    public void onColorPicked(int position)                  //每一个小item
    {
        fragment.seekBarLayout.setSeekBarEnable(true);
        fragment.clearSelection();
        // The position is used directly as a list index, with no range check here.
        fragment.colorBeans.get(position).setSelected(true);
        fragment.colorAdapter.notifyDataSetChanged();
        // selectedColor must be stored before the branch, because the film callback reads it from
        // the fragment later rather than capturing it.
        fragment.selectedColor = fragment.colorBeans.get(position)
                .getPrimaryColor();        //被点击的item的指定的str值

        if (fragment.isXunfei) {
            fragment.applyColorText(fragment.selectedColor);
        } else {
            if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(fragment.editType)) {
                fragment.applyWithCallback((BaseSubtitleRelativeView) fragment.viewContent,
                        new FontColorSelectApplyCallback(this));
            } else {
                FragmentFontColor.applyFontColor(fragment, fragment.selectedColor,
                        fragment.viewContent, fragment.subtitleSticker);
            }
        }
    }     //设置颜色
}
