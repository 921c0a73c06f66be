/*
 * Animation listener for the subtitle fade; only the end callback acts.
 */
package com.media.editor.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the subtitle has faded out it is hidden.
 */
class RecordSubtitleHideListener implements Animation.AnimationListener {
    final Fragment_Record fragment;

    RecordSubtitleHideListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the subtitle's place in the layout, unlike the more menu's GONE, and
        // hiding only at the end lets the fade play out.
        fragment.subtitleView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
