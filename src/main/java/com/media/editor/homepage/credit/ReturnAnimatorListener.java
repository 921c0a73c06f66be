/*
 * Marks the return animation as running through owner.clickable, which DragTouchListener reads on
 * a press. When the animation ends it pins the view exactly on the target.
 */
package com.media.editor.homepage.credit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

class ReturnAnimatorListener extends AnimatorListenerAdapter {
    final HomeEntranceHelper owner;
    final ImageView view;

    ReturnAnimatorListener(HomeEntranceHelper owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.clickable= true;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // Also reached when a press cancels the animator, since cancelling an Android animator
        // ends it, so the final position is set either way.
        owner.clickable= false;
        view.setX(owner.targetX);
        view.setY(owner.targetY);
    }
}
