package com.media.editor.widget;

import android.content.Context;

import com.nineoldandroids.animation.Animator;

/**
 * position holds the badge number passed to playUpdateAnimation. onAnimationEnd reapplies it with redraw; the
 * other callbacks do nothing.
 */
class BadgeAnimEndListener implements Animator.AnimatorListener {
    final TabItem tab;
    final Context context;
    final int position;

    BadgeAnimEndListener(TabItem tab, Context context, int position) {
        this.tab = tab;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        tab.setBadgeCount(context, position, true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
