/*
 * Applies font alpha on every progress change rather than on release, so dragging updates the text
 * continuously. It uses the isXunfei path, a fresh film-mode callback per change, or a direct
 * apply.
 */
package com.media.editor.material.fragment;

import android.widget.SeekBar;

import com.media.editor.material.view.BaseSubtitleRelativeView;

class FontColorSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final FragmentFontColor fragment;
    FontColorSeekListener(FragmentFontColor fragmentFontColor) {
        fragment = fragmentFontColor;
    }

    // 透明度
    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // The fromUser flag is not checked, so progress set from code also reapplies alpha.
        if (fragment.isXunfei) {
            fragment.applyAlphaProgress(i);
        }else {
            // Each change in film mode builds a new callback carrying that exact progress, casting
            // viewContent to BaseSubtitleRelativeView.
            if(BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(fragment.editType)){
                fragment.applyWithCallback((BaseSubtitleRelativeView)fragment.viewContent, new FontColorSeekApplyCallback(this, i));
            }else{
                FragmentFontColor.applyFontAlpha(fragment, i,
                        fragment.viewContent, fragment.subtitleSticker);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
