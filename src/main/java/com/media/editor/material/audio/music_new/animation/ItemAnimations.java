/*
 * Animates a RecyclerView row to its new natural height. The row is re-measured, HeightAnimations
 * supplies the animator, RecyclableListener pins the ViewHolder while it runs, and
 * LayoutSizeListener restores wrap-content sizing afterwards. Callers change child visibility
 * first, so the re-measure already reflects the new content.
 */
package com.media.editor.material.audio.music_new.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表动画 工具类
 */
public class ItemAnimations {
    /**
     * 创建一个对目前视图切换动画
     *
     * @param holder vh
     * @return 创建并返回一个切换动画，itemView没有父视图时返回null
     */
    public static Animator createCollapseAnimator(RecyclerView.ViewHolder holder) {
        View parent = (View) holder.itemView.getParent();
        if (parent == null) {
            return null;
        }
        // start is the last measured height. Measuring again with the parent's width as an upper
        // bound and an unspecified height yields the natural height for the current children. For
        // example, 120 before a child was set gone and 40 after gives an animation from 120 to 40.
        int start = holder.itemView.getMeasuredHeight();
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int end = holder.itemView.getMeasuredHeight();
        Animator animator = HeightAnimations.createHeightAnimator(holder.itemView, start, end);
        animator.addListener(new ItemAnimations.RecyclableListener(holder));
        // Without this reset the row would stay fixed at the final animated pixel height.
        // MATCH_PARENT by WRAP_CONTENT lets it size itself again.
        animator.addListener(new ItemAnimations.LayoutSizeListener(holder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return animator;
    }

    /**
     * 动画进行期间禁止ViewHolder被回收的动画监听器
     */
    public static class RecyclableListener extends AnimatorListenerAdapter {
        private final RecyclerView.ViewHolder holder;

        public RecyclableListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            holder.setIsRecyclable(true);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            holder.setIsRecyclable(true);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // While the animation runs, RecyclerView cannot rebind this view to another position.
            // End and cancel both release the holder.
            holder.setIsRecyclable(false);
        }
    }

    /**
     * 动画结束后将视图尺寸设为指定的宽高
     */
    public static class LayoutSizeListener extends AnimatorListenerAdapter {

        private final View view;
        private final int width;
        private final int height;

        public LayoutSizeListener(View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
