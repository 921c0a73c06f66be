/*
 * Animation update listener that moves the scroll view's inner view horizontally to the animated
 * left edge, keeping its top, bottom and width unchanged.
 */
package com.media.editor.material.view;

import android.animation.ValueAnimator;

class RebounceScrollAnimListener implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate( ValueAnimator animation ) {
        // The animator must produce Integer values, otherwise this cast throws.
        Integer value = (Integer) animation.getAnimatedValue();
        scrollView.innerView.layout( value, scrollView.innerView.getTop(), value + scrollView.innerView.getWidth(),
                scrollView.innerView.getBottom() );
    }

    final RebounceHorizontalScrollView scrollView;

    RebounceScrollAnimListener( RebounceHorizontalScrollView scrollView ) {
        this.scrollView = scrollView;
    }
}
