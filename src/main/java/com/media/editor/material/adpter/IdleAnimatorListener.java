/*
 * Animator listener that keeps a reference to a SubtitleTabRecyclerAdapter but takes no action
 * when an animation starts or ends, so attaching it changes nothing visible.
 */
package com.media.editor.material.adpter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class IdleAnimatorListener extends AnimatorListenerAdapter {
    final SubtitleTabRecyclerAdapter adapter;

    IdleAnimatorListener(SubtitleTabRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }
}
