/*
 * Handles a tap on a background colour swatch. It sets up the alpha and radius seek bars, records
 * the position, moves the highlight and stores the swatch's primary colour. It then applies the
 * colour through the isXunfeiSticker path, a film-mode callback, or directly.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.material.view.BaseSubtitleRelativeView;

class BackgroundColorSelectListener implements ColorAdapter.ColorPickListener {
    final FragmentFontBackground fragment;

    BackgroundColorSelectListener(FragmentFontBackground fragmentFontBackground) {
        fragment = fragmentFontBackground;
    }

    @Override
    public void onColorPicked(int position) {
        // 选择的是默认值
        if (position == 0) {
            // Position 0 is the default entry: both bars are disabled and zeroed, radius becomes 0
            // and alpha becomes maxAlpha.
            fragment.alphaSeekBar.setSeekBarEnable(false);
            fragment.radiusSeekBar.setSeekBarEnable(false);
            fragment.alphaSeekBar.setSeekBarProgress(0);
            fragment.radiusSeekBar.setSeekBarProgress(0);
            fragment.backgroundColor = FragmentFontBackground.noColorValue;
            fragment.alpha = fragment.maxAlpha;
            fragment.backgroundRadius = 0;
        } else {
            fragment.alphaSeekBar.setSeekBarEnable(true);
            fragment.radiusSeekBar.setSeekBarEnable(true);
            // Alpha jumps to 100 only when coming from no selection (-1) or from the default entry
            // (0). Moving between two real colours keeps the current alpha, so 40 stays 40.
            if (fragment.selectedColorPos == -1
                    || fragment.selectedColorPos == 0) {
                fragment.alphaSeekBar.setSeekBarProgress(100);
                fragment.alpha = 100; // 默认最大透明度
            }

        }
        // This is updated only after the check above, because that check reads the previous value.
        fragment.selectedColorPos = position;
        fragment.clearColorSelection();
        // The highlight is set after clearColorSelection, and the adapter refresh then redraws the
        // list with it.
        if (position >= 0)
            fragment.colorList.get(position).setSelected(true);
        fragment.colorAdapter.notifyDataSetChanged();
        // This assignment runs after the branches, so for position 0 the noColorValue set earlier
        // is replaced by entry 0's primary colour.
        fragment.backgroundColor = fragment.colorList.get(position)
                .getPrimaryColor();

        // The deferred callback reads backgroundColor later, which is why the colour is stored on
        // the fragment before this point.
        if (fragment.isXunfeiSticker) {
            fragment.applyColor(fragment.backgroundColor);
        } else if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(fragment.editType)) {
            fragment.applyWithCallback((BaseSubtitleRelativeView) fragment.contentView,
                    new BackgroundColorApplyCallback(this));
        } else {
            fragment.applyBackgroundColor(fragment.backgroundColor, fragment.contentView, fragment.sticker);
        }
    }
}
