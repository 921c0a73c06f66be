package com.media.editor.simpleEdit.split;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

/**
 * When the handle's slide animation ends, its end offset is moved into the view's translation (and
 * the text view's) and the animation is cleared, so the view really sits where it was drawn.
 */
class DragAnimationListener implements Animation.AnimationListener {
    final DragView dragView;

    DragAnimationListener(DragView dragView, Animation animation) {
        this.dragView = dragView;
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        Transformation transformation = new Transformation();
        anim.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        float dx = values[Matrix.MTRANS_X];
        dragView.clearAnimation();
        dragView.setTranslationX(dragView.getTranslationX() + dx);
        if (dragView.textView != null) {
            dragView.textView.clearAnimation();
            dragView.textView.setTranslationX(dragView.textView.getTranslationX() + dx);
        }
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }
}
