/*
 * Reapplies the preset default font colour and alpha when clicked. A non-empty fontColor goes
 * either to the isXunfei text path or to the static applyFontColor. A fontAlpha from 0 to 1 is
 * turned into progress and applied the same two ways.
 */
package com.media.editor.material.fragment;

import android.text.TextUtils;
import android.view.View;

class FontColorPresetClickListener implements android.view.View.OnClickListener {
    final FragmentFontColor fragment;
    FontColorPresetClickListener(FragmentFontColor fragmentFontColor) {
        fragment = fragmentFontColor;
    }
    @Override
    public void onClick(View view) {
        /**
         * 点击预设的默认字体颜色和透明度
         */
        // 颜色的值不为空应用最新值到该文字
        if (!TextUtils.isEmpty(fragment.fontColor)) {
            // The colour is applied before the alpha, so both steps run on one click.
            if (fragment.isXunfei) {
                fragment.applyColorText(fragment.fontColor);
            } else {
                FragmentFontColor.applyFontColor(fragment, fragment.fontColor,
                        fragment.viewContent, fragment.subtitleSticker);
            }
        }
        //透明度预设值乘以最大值与最小值之差
        float a=(fragment.maxAlpha-fragment.minAlpha)*fragment.fontAlpha;
        // The product above is only used when fontAlpha is a fraction from 0 to 1; otherwise no
        // alpha is applied. With maxAlpha 100, minAlpha 0 and fontAlpha 0.5, the progress is 50.
        if (fragment.fontAlpha >= 0&& fragment.fontAlpha<=1) {
            // The cast truncates, so 0.333 × 100 = 33.3 becomes 33.
            int progress = (int) (a);
            if (fragment.isXunfei) {
                fragment.applyAlphaProgress(progress);
            } else {
                FragmentFontColor.applyFontAlpha(fragment, progress,
                        fragment.viewContent, fragment.subtitleSticker);
            }
        }
    }
}
