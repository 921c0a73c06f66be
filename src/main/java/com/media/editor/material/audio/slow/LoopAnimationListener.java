/*
 * Replays the given animation set on a spanner's time label each time an animation ends, so the
 * set repeats for as long as this listener stays attached to it.
 */
package com.media.editor.material.audio.slow;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

class LoopAnimationListener  implements Animation.AnimationListener{

    final SpannerView spannerView;
    final AnimationSet animationSet;

    LoopAnimationListener(SpannerView spannerView1, AnimationSet animationSet1){
        spannerView  = spannerView1;
        animationSet = animationSet1;

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing first drops the finished animation before the same set is started again from
        // its beginning.
        spannerView.timeLabel.clearAnimation();
        spannerView.timeLabel.startAnimation(animationSet);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
