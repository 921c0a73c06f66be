/*
 * Updates one animation frame of the fragment's video view from the animator's float progress. It
 * counts down from a position and size fixed at construction, subtracting the fragment's deltas
 * times progress. Position and scale values go to n's chained calls, and then the layout size is
 * set.
 */
package com.media.editor.detailpage;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

//收缩动画更新
class DetailZoomAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DetailFragment detailFragment;
    final float startX;
    final float startY;
    final int startWidth;
    final int startHeight;

    DetailZoomAnimatorUpdater(DetailFragment detailFragment, float startX, float startY, int startWidth, int startHeight) {
        this.detailFragment = detailFragment;
        this.startX = startX;
        this.startY = startY;
        this.startWidth = startWidth;
        this.startHeight = startHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = (Float) valueAnimator.getAnimatedValue();
        // Positions get start minus delta times progress, and scales get scale times
        // (1 - progress).
        com.dratalia.videoplayer.utils.n.aY(detailFragment.videoContainer).az(startX - (detailFragment.deltaX * progress), startY - (detailFragment.deltaY * progress)).aZ(detailFragment.videoView).az(detailFragment.scaleX * (1.0f - progress), detailFragment.scaleY * (1.0f - progress));
        ViewGroup.LayoutParams layoutParams = detailFragment.videoView.getLayoutParams();
        // Example: startWidth 600, deltaWidth 400 and progress 0.25 give a width of 500; at
        // progress 1 the size is the start minus the full delta.
        layoutParams.width = (int) (startWidth - (detailFragment.deltaWidth * progress));
        layoutParams.height = (int) (startHeight - (detailFragment.deltaHeight * progress));
        detailFragment.videoView.requestLayout();
    }
}
