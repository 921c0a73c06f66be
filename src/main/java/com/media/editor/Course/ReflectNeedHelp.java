/*
 * A process-wide singleton that animates one view's layout parameters at a time. Each animation is
 * an ObjectAnimator whose target is this helper rather than the view. The animator resolves the
 * property name to the matching public setter by reflection, and that setter writes into the
 * stored view's RelativeLayout.LayoutParams. The cancel methods stop the animator and drop the
 * stored view, so any later setter call does nothing.
 */
package com.media.editor.Course;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 反射方式设置控件属性-辅助类
 */
public class ReflectNeedHelp {
    /**
     * The view whose bottom margin is animated; set when an animation starts, cleared on cancel.
     */
    private View editBarView;
    private View titleRelative;
    /**
     * The animator currently running against editBarView, or null.
     */
    private ObjectAnimator animatorOfBottom;
    private ObjectAnimator animatorOfTop;

    public static ReflectNeedHelp getInstance() {
        // The holder class is initialised on first access, so the instance is created lazily and
        // only once.
        return SingletonHolder.instance;
    }

    /**
     * 取消有关底边动画操作
     */
    public void cannelEditBarViewBottomMarginAnima() {
        if (animatorOfBottom != null) {
            animatorOfBottom.cancel();
            animatorOfBottom = null;
        }

        // Clearing the view turns any later setEditBarViewBottomMargin call into a no-op.
        editBarView = null;
    }

    /**
     * 取消有关top动画操作
     */
    public void cannelTopTitleHeightAnima() {
        if (animatorOfTop != null) {
            animatorOfTop.cancel();
            animatorOfTop = null;
        }

        titleRelative = null;
    }

    @SuppressWarnings("unused")
    public void setEditBarViewBottomMargin(int bottomMargin) {
        if (editBarView != null) {
            ((RelativeLayout.LayoutParams) editBarView.getLayoutParams()).bottomMargin = bottomMargin;
            editBarView.requestLayout();
        }
    }

    /**
     * Animates from the view's current bottom margin to endValue over 260 ms; for example, a
     * margin of 0 and an endValue of 120 step through integer margins from 0 to 120.
     */
    public void setEditBarViewBottomMarginAnima(View view, int endValue) {
        editBarView = view;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editBarView.getLayoutParams();
        // Cancelling first stops two animators from writing the same margin in the same frames.
        if (animatorOfBottom != null) {
            animatorOfBottom.cancel();
            animatorOfBottom = null;
        }

        // The property name "editBarViewBottomMargin" maps to setEditBarViewBottomMargin on this
        // object.
        animatorOfBottom = ObjectAnimator.ofInt(this, "editBarViewBottomMargin", layoutParams.bottomMargin, endValue);
        animatorOfBottom.setDuration(260);
        animatorOfBottom.start();

        CourseLogger.i("devtrace", "Fragment_Edit-setEditBarViewBottomMarginAnima-endValue->" + endValue);
    }

    @SuppressWarnings("unused")
    public void setTopTitleHeight(int height) {
        if (titleRelative != null) {
            ((RelativeLayout.LayoutParams) titleRelative.getLayoutParams()).height = height;
            titleRelative.requestLayout();
        }
    }

    /**
     * Collapses the view's height from its current LayoutParams height to 0 over 260 ms,
     * cancelling any earlier top animation first.
     */
    public void setTopTitleHeightAnima(View view) {
        titleRelative = view;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleRelative.getLayoutParams();
        if (animatorOfTop != null) {
            animatorOfTop.cancel();
            animatorOfTop = null;
        }

        animatorOfTop = ObjectAnimator.ofInt(this, "topTitleHeight", layoutParams.height, 0);
        animatorOfTop.setDuration(260);
        animatorOfTop.start();
    }

    private static class SingletonHolder{
        private static ReflectNeedHelp instance = new ReflectNeedHelp();
    }
}
