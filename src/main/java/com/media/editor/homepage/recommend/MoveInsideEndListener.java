package com.media.editor.homepage.recommend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** End of the move-in: the video controls are fully shown, also after a cancel. */
class MoveInsideEndListener extends AnimatorListenerAdapter {
    final VerticalVpCommentFragment fragment;

    MoveInsideEndListener(VerticalVpCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.floatControl != null && fragment.floatControl.getRootLayout() != null) {
            fragment.floatControl.getRootLayout().setAlpha(1f);
        }
    }
}
