package com.media.editor.splash;

import android.view.ViewTreeObserver;

/**
 * After each layout pass the navigation bar may have appeared or gone: the page counter is put
 * back below the page.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuideActivity activity;

    LayoutListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.pageNumText != null) {
            activity.updatePageNumMargin();
        }
    }
}
