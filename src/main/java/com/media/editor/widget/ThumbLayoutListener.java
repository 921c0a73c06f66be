/*
 * On the first layout pass where SeekBarLayoutView is visible, it unregisters itself, reads the
 * thumb bounds, positions the indicator and starts it at half scale, offset and transparent, then
 * runs setupIndicator and updateIndicator. Passes while the view is hidden keep the listener
 * registered.
 */
package com.media.editor.widget;

import android.view.View;
import android.view.ViewTreeObserver;

class ThumbLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SeekBarLayoutView owner;

    ThumbLayoutListener(SeekBarLayoutView view) {
        owner = view;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.getVisibility() != View.VISIBLE)
            return;

        owner.seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        owner.rect = owner.seekBar.getThumb().getBounds();
        owner.positionIndicator();
        owner.indicatorView.setScaleX(0.5f);
        owner.indicatorView.setScaleY(0.5f);
        owner.indicatorView.setTranslationY(owner.indicatorTranslationY);
        owner.indicatorView.setAlpha(0.0f);

        owner.setupIndicator();

        owner.updateIndicator();
    }
}
