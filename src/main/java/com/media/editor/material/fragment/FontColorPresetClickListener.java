package com.media.editor.material.fragment;

import android.text.TextUtils;
import android.view.View;

/**
 * Applies the preset font color, then the preset alpha, each only when its preset is usable.
 */
class FontColorPresetClickListener implements android.view.View.OnClickListener {
    final FragmentFontColor fragment;
    FontColorPresetClickListener(FragmentFontColor fragmentfontcolor) {
        fragment = fragmentfontcolor;
    }
    @Override
    public void onClick(View view) {
        /**
         * 点击预设的默认字体颜色和透明度
         */
        // 颜色的值不为空应用最新值到该文字
        if (!TextUtils.isEmpty(fragment.presetColor)) {
            if (fragment.isXunfeiSticker) {
                fragment.applyColor(fragment.presetColor);
            } else {
                FragmentFontColor.applyFontColor(fragment, fragment.presetColor,
                        fragment.contentView, fragment.sticker);
            }
        }
        //透明度预设值乘以最大值与最小值之差
        float a=(fragment.maxAlpha-fragment.minAlpha)*fragment.presetAlpha;
        // A preset outside 0 to 1 leaves alpha as it is.
        if (fragment.presetAlpha >= 0&& fragment.presetAlpha<=1) {
            // The cast truncates, so 59.9 becomes 59.
            int progress = (int) (a);
            if (fragment.isXunfeiSticker) {
                fragment.applyAlphaProgress(progress);
            } else {
                FragmentFontColor.applyFontAlpha(fragment, progress,
                        fragment.contentView, fragment.sticker);
            }
        }
    }
}
