/*
 * Moves the view in a straight line from the owner's start point to its target point as the
 * animator runs. The animator must produce float fractions.
 */
package com.media.editor.homepage.credit;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class PositionAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HomeEntranceHelper owner;
    final ImageView view;

    PositionAnimatorUpdateListener(HomeEntranceHelper owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if(view == null ){
            return;
        }
        float fraction = (float) animation.getAnimatedValue();
        // For example, startX 0, targetX 200 and fraction 0.25 give x 50.
        float newX = owner.startX + (owner.targetX - owner.startX) * fraction;
        float newY = owner.startY + (owner.targetY - owner.startY) * fraction;
        view.setX(newX);
        view.setY(newY);
    }
}
