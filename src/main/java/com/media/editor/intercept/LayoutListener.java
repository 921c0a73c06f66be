/*
 * One-shot layout listener: once the slide view exists, it passes the fragment's initial render
 * state to it, unregisters itself, records the panel width as the shared screen width if none is
 * set yet, and redraws the clips.
 */
package com.media.editor.intercept;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Fragment_Intercept fragment;

    LayoutListener(Fragment_Intercept intercept) {
        this.fragment = intercept;
    }

    @Override
    public void onGlobalLayout() {
        // While slideView is null the listener stays registered and retries on the next layout
        // pass.
        if (fragment.slideView != null) {
            fragment.slideView.setFrameRenderer(fragment.isSlideInitialized, fragment.splitScrollState);
            fragment.slidePanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            // screenWidth is static, so only the first measured panel sets it and later views
            // reuse that value.
            if (InterceptVideoSlideView.screenWidth == 0) {
                InterceptVideoSlideView.screenWidth = fragment.slidePanel.getMeasuredWidth();
                fragment.slideView.getDataController().setScreenWidth(InterceptVideoSlideView.screenWidth);
            }
            fragment.slideView.redrawClips();
            fragment.slideView.invalidate();
        }
    }
}
