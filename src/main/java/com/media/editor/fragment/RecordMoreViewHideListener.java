/*
 * Animation listener for the more menu's fade; only the end callback acts, and the start and
 * repeat callbacks are left empty.
 */
package com.media.editor.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the more menu has faded out it is hidden.
 */
class RecordMoreViewHideListener implements Animation.AnimationListener {
    final Fragment_Record fragment;

    RecordMoreViewHideListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE is set at the end rather than the start so the fade can play out; afterwards the
        // menu takes no space and gets no touches.
        fragment.moreView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
