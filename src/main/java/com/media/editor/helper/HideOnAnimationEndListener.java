/*
 * Animator listener for the close animation. Only onAnimationEnd acts: it hides the host's whole
 * container once the shrink finishes.
 */
package com.media.editor.helper;

import android.animation.Animator;
import android.view.View;

class HideOnAnimationEndListener implements Animator.AnimatorListener {
    final VipActivityLottieHelper host;

    HideOnAnimationEndListener(VipActivityLottieHelper host) {
        this.host = host;
    }

    public void onAnimationStart(Animator animation) {
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled close animation still hides
     * the container.
     */
    public void onAnimationEnd(Animator animation) {
        // 关闭动画结束后隐藏整个View
        host.container.setVisibility(View.GONE);
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
