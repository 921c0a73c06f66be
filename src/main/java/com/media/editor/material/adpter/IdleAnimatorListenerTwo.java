/*
 * Second animator listener bound to a SubtitleTabRecyclerAdapter; its start and end callbacks are
 * empty, so the stored adapter reference is never read here.
 */
package com.media.editor.material.adpter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class IdleAnimatorListenerTwo extends AnimatorListenerAdapter {
    final SubtitleTabRecyclerAdapter adapter;

    IdleAnimatorListenerTwo(SubtitleTabRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }
}
