/*
 * When the slide-out ends, the bottom bar's layout is moved to where the animation drew it. A view
 * animation moves only the drawing, not the layout.
 */
package com.media.editor.fragment;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * When the clip strip has slid out, the bottom bar keeps that place.
 */
class RecordBottomBarHideListener implements Animation.AnimationListener {
    final Fragment_Record fragment;

    RecordBottomBarHideListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared first, so its final transform is not drawn on top of the new
        // margin.
        fragment.bottomView.clearAnimation();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.bottomView.getLayoutParams();
        // The margin is the negative of the strip's measured height. For a 200 px strip it is
        // -200, which drops the bar by 200 px.
        params.bottomMargin = -fragment.selFilesView.getMeasuredHeight();
        fragment.bottomView.setLayoutParams(params);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
