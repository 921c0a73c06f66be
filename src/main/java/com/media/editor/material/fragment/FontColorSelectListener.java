package com.media.editor.material.fragment;

import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.material.view.BaseSubtitleRelativeView;

class FontColorSelectListener implements ColorAdapter.ColorPickListener {
    final FragmentFontColor fragment;

    FontColorSelectListener(FragmentFontColor fragmentfontcolor) {
        fragment = fragmentfontcolor;
    }

    // 选择颜色
    @Override
    public void onColorPicked(int position)                  //每一个小item
    {
        // Picking any color enables the alpha bar.
        fragment.alphaSeekBar.setSeekBarEnable(true);
        fragment.clearColorSelection();
        // Only one entry stays selected because all are cleared first.
        fragment.colorList.get(position).setSelected(true);
        fragment.colorAdapter.notifyDataSetChanged();
        fragment.selectedColor = fragment.colorList.get(position)
                .getPrimaryColor();        //被点击的item的指定的str值

        if (fragment.isXunfeiSticker) {
            fragment.applyColor(fragment.selectedColor);
        } else {
            // Film edit type applies through a callback that supplies the view.
            if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(fragment.editType)) {
                fragment.applyWithCallback((BaseSubtitleRelativeView) fragment.contentView,
                        new FontColorSelectApplyCallback(this));
            } else {
                FragmentFontColor.applyFontColor(fragment, fragment.selectedColor,
                        fragment.contentView, fragment.sticker);
            }
        }
    }     //设置颜色
}
