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

    DetailZoomAnimatorUpdater(DetailFragment detailFragment, float f, float f2, int i, int i2) {
        this.detailFragment = detailFragment;
        this.startX = f;
        this.startY = f2;
        this.startWidth = i;
        this.startHeight = i2;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        // Positions get start minus delta times v, and scales get scale times (1 - v).
        com.dratalia.videoplayer.utils.n.aY(detailFragment.videoContainer).az(startX - (detailFragment.deltaX * floatValue), startY - (detailFragment.deltaY * floatValue)).aZ(detailFragment.videoView).az(detailFragment.scaleX * (1.0f - floatValue), detailFragment.scaleY * (1.0f - floatValue));
        ViewGroup.LayoutParams layoutParams = detailFragment.videoView.getLayoutParams();
        // The int cast truncates toward zero.
        layoutParams.width = (int) (startWidth - (detailFragment.deltaWidth * floatValue));
        layoutParams.height = (int) (startHeight - (detailFragment.deltaHeight * floatValue));
        // Layout param changes take effect only after requestLayout.
        detailFragment.videoView.requestLayout();
    }
}
