/*
 * Copies each animated value into the tip's top margin and re-applies the layout params, so the
 * view moves on every frame.
 */
package com.media.editor.dialog;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

/** Bounces the share list's first-time tip by moving its top margin. */
class TipAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShareListDialog dialog;
    final RelativeLayout.LayoutParams params;
    final View tip;

    TipAnimatorUpdateListener(ShareListDialog dialog, RelativeLayout.LayoutParams params, View tip) {
        this.dialog = dialog;
        this.params = params;
        this.tip = tip;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator producing Integer values, as ValueAnimator.ofInt does; a
        // float animator would throw ClassCastException here.
        params.topMargin = (Integer) animation.getAnimatedValue();
        // Setting the params again is what requests a new layout; only changing the field would
        // not move the view.
        tip.setLayoutParams(params);
    }
}
