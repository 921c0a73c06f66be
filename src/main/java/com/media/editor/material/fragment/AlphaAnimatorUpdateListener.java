/*
 * Fades a drawable by copying each animation frame's value onto its alpha, so a ValueAnimator
 * driving Integer values gives a gradual alpha change.
 */
package com.media.editor.material.fragment;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

class AlphaAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FragmentSubtitleViewEdit editView;
    final Drawable drawable;

    AlphaAnimatorUpdateListener(FragmentSubtitleViewEdit editView, Drawable drawable) {
        this.editView = editView;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs the animator to produce Integer values, as ValueAnimator.ofInt does;
        // Drawable alpha runs from 0 to 255.
        drawable.setAlpha((Integer) valueAnimator.getAnimatedValue());
    }
}
