/*
 * Sets the given view to GONE when the animation it listens to finishes, so the view stops taking
 * layout space. It also logs the end under the PCMsgManager tag.
 */
package com.media.editor.pc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import common.logger.Logger2;

class HideViewAnimatorListener extends AnimatorListenerAdapter{
    final PCMsgManager manager;
    final View view;

    HideViewAnimatorListener(PCMsgManager manager, View view){
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Logger2.f("PCMsgManager", "onAnimationEnd");
        view.setVisibility(View.GONE);
    }
}
