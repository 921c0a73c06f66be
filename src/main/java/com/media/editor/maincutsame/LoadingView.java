/*
 * Plays a frame loading animation only while the view is attached to a window and set VISIBLE.
 * Attach, detach and visibility changes each check both conditions again through updateAnimation.
 */
package com.media.editor.maincutsame;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.media.editor.R;

/**
 * 仅在依附窗口且可见时播放加载动画
 */
public class LoadingView extends AppCompatImageView {

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Set in init before any callback that uses it can run.
     */
    private AnimationDrawable animation = null;
    private boolean attached = false;

    private void updateAnimation() {
        // Only this view's own visibility is checked; a hidden parent does not stop the animation.
        if (attached && getVisibility() == VISIBLE) {
            animation.start();
        }
        else {
            animation.stop();
        }
    }

    private void init() {
        // The resource must be an AnimationDrawable, or the cast on the next line throws.
        setImageResource(R.drawable.progress_loading_anim);
        animation = (AnimationDrawable) getDrawable();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        updateAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        // Applies the new visibility first so that updateAnimation reads the new value.
        super.setVisibility(visibility);
        updateAnimation();
    }

}
