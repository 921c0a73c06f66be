/*
 * Updates one animation frame of the fragment's video view from the animator's float progress.
 * Position and scale values go to n's chained calls, and the video view's layout size is set to
 * the thumbnail size plus a scaled delta. Deltas and scales are read from DetailFragment on each
 * frame.
 */
package com.media.editor.detailpage;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

//展开动画更新
class DetailExitAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DetailFragment detailFragment;
    final int[] startLocation;

    DetailExitAnimatorUpdater(DetailFragment detailFragment, int[] startLocation) {
        this.detailFragment = detailFragment;
        this.startLocation = startLocation;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (detailFragment.videoView != null) {
            float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            // Positions grow from startLocation by delta times progress. Scales are scale times
            // progress, so progress = 0 gives scale 0.
            com.dratalia.videoplayer.utils.n.aY(detailFragment.videoContainer).az(startLocation[0] + detailFragment.deltaX * progress, startLocation[1] + detailFragment.deltaY * progress).aZ(detailFragment.videoView).az(progress * detailFragment.scaleX, progress * detailFragment.scaleY);
            ViewGroup.LayoutParams layoutParams = detailFragment.videoView.getLayoutParams();
            // Example: thumbnail width 200, deltaWidth 400 and progress 0.5 give a layout width of
            // 400; the int cast drops any fraction.
            layoutParams.width = (int) (detailFragment.thumbView.getWidth() + (detailFragment.deltaWidth * progress));
            layoutParams.height = (int) (detailFragment.thumbView.getHeight() + (detailFragment.deltaHeight * progress));
            detailFragment.videoView.requestLayout();
        }
    }
}
