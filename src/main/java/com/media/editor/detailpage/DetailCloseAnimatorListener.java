/*
 * Pops the top back stack entry of the activity's support fragment manager when the animation
 * ends, and does nothing if the fragment has no activity.
 */
package com.media.editor.detailpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

//退出动画结束
class DetailCloseAnimatorListener extends AnimatorListenerAdapter {
    final DetailFragment detailFragment;

    DetailCloseAnimatorListener(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (detailFragment.getActivity() != null) {
            detailFragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
