/*
 * Drives a view's top margin from a running ValueAnimator and re-lays out the view on each frame,
 * so the margin change shows as motion.
 */
package com.media.editor.material.adpter;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

class MarginAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SubtitleTabRecyclerAdapter adapter;
    final View view;

    MarginAnimatorUpdateListener(SubtitleTabRecyclerAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, and the view's params must be
        // RelativeLayout.LayoutParams; any other type fails its cast.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ((RelativeLayout.LayoutParams) this.view.getLayoutParams()).topMargin = intValue;
        // Changing the params object in place does not trigger layout, so this request makes the
        // new margin take effect.
        this.view.requestLayout();
    }
}
