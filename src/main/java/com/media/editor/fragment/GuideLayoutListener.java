package com.media.editor.fragment;

import android.view.ViewTreeObserver;

/**
 * Lays out the guide view once it has its size, then stops listening.
 */
class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Fragment_Edit fragment;
    final ViewTreeObserver observer;

    GuideLayoutListener(Fragment_Edit fragment, ViewTreeObserver observer) {
        this.fragment = fragment;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        }
        fragment.guideView.requestLayout();
    }
}
