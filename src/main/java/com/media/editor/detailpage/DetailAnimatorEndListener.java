/*
 * Wraps another animator listener. When the animation ends, the wrapped listener's onAnimationEnd
 * runs first, and then f.b is called with the fragment's activity and trackView.
 */
package com.media.editor.detailpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

//动画监听结束
class DetailAnimatorEndListener extends AnimatorListenerAdapter {
    final Animator.AnimatorListener endListener;
    final DetailFragment detailFragment;

    DetailAnimatorEndListener(DetailFragment detailFragment, Animator.AnimatorListener animatorListener) {
        this.detailFragment = detailFragment;
        this.endListener = animatorListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.endListener.onAnimationEnd(animator);
        com.dratalia.videoplayer.tracker.f.b(detailFragment.getActivity(), detailFragment.trackView);
        // f.o is called twice, and setBackBtn(false) is only reached when its first result is
        // non-null.
        if (com.dratalia.videoplayer.tracker.f.o(detailFragment.getActivity()) != null) {
            com.dratalia.videoplayer.tracker.f.o(detailFragment.getActivity()).setBackBtn(false);
        }
    }
}
