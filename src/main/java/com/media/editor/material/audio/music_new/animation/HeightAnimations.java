/*
 * Builds integer animators that resize a view's height. createHeightAnimator attaches a
 * HeightUpdateListener, which copies each animated value into the view's layout params, so callers
 * only add timing and listeners and call start.
 */
package com.media.editor.material.audio.music_new.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 动画生成工具类
 */
public class HeightAnimations {
    /**
     * 创建一个动画改变指定视图的高度
     *
     * @param view  指定目标视图
     * @param start 动画起始点
     * @param end   动画结束点
     * @return 返回生成的动画
     */
    public static Animator createHeightAnimator(View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new HeightUpdateListener(view));
        return animator;
    }

    /**
     * 监听高度变化，设置View高度
     */
    public static class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final View view;

        public HeightUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The animator comes from ofInt, so the animated value is an Integer that the cast
            // unboxes. Reassigning the params triggers a layout on every frame. The view must
            // already have layout params.
            params.height = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        }
    }

}
