package com.media.editor.simpleEdit;

import android.view.ViewTreeObserver;

/**
 * Once the bottom panel is laid out, points the split guide at the panel's top, then stops
 * listening.
 */
class TopPositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Fragment_SplitScreen fragment;
    final ViewTreeObserver observer;

    TopPositionLayoutListener(final Fragment_SplitScreen fragment, final ViewTreeObserver observer) {
        this.fragment = fragment;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        if (this.observer.isAlive()) {
            this.observer.removeOnGlobalLayoutListener(this);
        }
        final int[] location = new int[2];
        this.fragment.splitFrameFragment.getPanelView().getLocationInWindow(location);
        this.fragment.guideView.setTopPositon(location[1]);
    }
}
