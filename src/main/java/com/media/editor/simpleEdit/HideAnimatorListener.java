/*
 * Animator callback for the slide of the split screen's exchange panel.
 */
package com.media.editor.simpleEdit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the exchange panel once it has slid out.
 */
class HideAnimatorListener extends AnimatorListenerAdapter {
    final Fragment_SplitScreen fragment;

    HideAnimatorListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // GONE is set only at the end, so the panel stays visible while it slides; a GONE view
        // also takes no layout space and no touches.
        this.fragment.exchangeLayout.setVisibility(View.GONE);
    }
}
