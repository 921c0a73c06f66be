package com.media.editor.homepage;

import android.view.animation.Animation;

/**
 * When the VIP terms have slid out, the hidden page is removed, which ends the shared instance so
 * the terms can be shown again.
 */
class DismissAnimationListener implements Animation.AnimationListener {
    final FragmentVipClause fragment;

    DismissAnimationListener(FragmentVipClause fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.fragmentManager != null && fragment.isAdded()) {
            fragment.fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
