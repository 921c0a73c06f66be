/*
 * Once a row has expanded, fades the target view in and keeps the holder from being recycled
 * during the fade.
 */
package com.media.editor.material.audio.music_new.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class ShowAnimEndListener extends AnimatorListenerAdapter {
    final View target;
    final RecyclerView.ViewHolder holder;

    ShowAnimEndListener(View target, RecyclerView.ViewHolder holder) {
        this.target = target;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With one value, the animator runs from the view's current alpha, such as 0 left by a
        // collapse, up to 1, using the default duration.
        Animator showAnim = ObjectAnimator.ofFloat(target, View.ALPHA, 1);
        showAnim.addListener(new ItemAnimations.RecyclableListener(holder));
        showAnim.start();
    }
}
