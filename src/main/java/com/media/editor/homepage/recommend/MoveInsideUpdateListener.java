/*
 * Each animation frame places the video by subtracting value times the fragment's move deltas from
 * the start values, so the deltas must be set on the fragment before the animator runs.
 */
package com.media.editor.homepage.recommend;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves the playing video from where it was (x, y, width, height) onto the page's cover by the
 * fragment's move deltas, and fades the video controls in.
 */
class MoveInsideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VerticalVpCommentFragment fragment;
    final float startX;
    final float startY;
    final int startWidth;
    final int startHeight;
    final View floatView;

    MoveInsideUpdateListener(VerticalVpCommentFragment fragment, float startX, float startY, int startWidth, int startHeight, View floatView) {
        this.fragment = fragment;
        this.startX = startX;
        this.startY = startY;
        this.startWidth = startWidth;
        this.startHeight = startHeight;
        this.floatView = floatView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator of float values; an int animator would throw
        // ClassCastException here.
        float value = (Float) animation.getAnimatedValue();
        if (fragment.videoRootView != null) {
            // Example: startX 100 and moveDeltaX 100 give 50 at value 0.5 and 0 at value 1.
            fragment.videoRootView.setTranslationX(startX - fragment.moveDeltaX * value);
            fragment.videoRootView.setTranslationY(startY - fragment.moveDeltaY * value);
        }
        if (fragment.videoView != null) {
            ViewGroup.LayoutParams params = fragment.videoView.getLayoutParams();
            params.width = (int) (startWidth - fragment.moveDeltaWidth * value);
            params.height = (int) (startHeight - fragment.moveDeltaHeight * value);
            // Changing the params fields alone does not lay the view out again, so each frame asks
            // for a layout.
            fragment.videoView.requestLayout();
        }
        if (floatView != null) {
            floatView.setAlpha(value);
        }
    }
}
