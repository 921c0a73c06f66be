/*
 * One-shot listener that detaches itself first, so the layout caused by the new width from
 * updateProgressView does not call it again, and then recomputes the bar.
 */
package com.media.editor.material.helper;

import android.view.ViewTreeObserver;

class ProgressViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FocusLevelSeekHelper helper;

    ProgressViewLayoutListener(FocusLevelSeekHelper focusLevelSeekHelper) {
        helper = focusLevelSeekHelper;
    }

    @Override
    public void onGlobalLayout() {
        helper.progressView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        helper.updateProgressView();
    }
}
