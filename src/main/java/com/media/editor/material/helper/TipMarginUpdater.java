/*
 * Animator listener that moves the tip by writing each animated value into its topMargin. The
 * animator must produce Integer values and the tip layout must hold RelativeLayout.LayoutParams,
 * or the casts throw.
 */
package com.media.editor.material.helper;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class TipMarginUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CreditTaskTipHelper helper;

    TipMarginUpdater(CreditTaskTipHelper creditTaskTipHelper) {
        this.helper = creditTaskTipHelper;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.helper.tipLayout.getLayoutParams();
        layoutParams.topMargin = (Integer) valueAnimator.getAnimatedValue();
        this.helper.tipLayout.setLayoutParams(layoutParams);
    }
}
