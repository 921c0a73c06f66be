/*
 * One-shot listener that runs after the seek bar's first layout, when its x position and thumb
 * bounds are known. It stores thumbOffset in the helper and then places the labels.
 */
package com.media.editor.material.helper;

import android.view.ViewTreeObserver;

import com.media.editor.MediaApplication;
import com.media.editor.util.ScreenUtil;

class SeekBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FocusLevelSeekHelper helper;

    SeekBarLayoutListener(FocusLevelSeekHelper focusLevelSeekHelper) {
        helper = focusLevelSeekHelper;
    }

    @Override
    public void onGlobalLayout() {
        // Detached first, so the layout triggered by the new params from updateThumbPosition does
        // not run it again.
        helper.seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // thumb offset: 16dp plus the seek bar's x position
        int thumbHalfWidth = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 16.0F);
        int seekbarX = (int) helper.seekBar.getX();
        helper.thumbOffset = thumbHalfWidth + seekbarX;
        helper.updateThumbPosition();
    }
}
