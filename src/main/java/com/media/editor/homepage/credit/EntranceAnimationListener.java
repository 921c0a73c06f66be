/*
 * Listens to the entrance Lottie animation. When it ends, the Lottie view is hidden and the static
 * image is shown with task_home_entrance_1. A cancel shows that same image but leaves the Lottie
 * view's visibility unchanged. Start and repeat events are ignored.
 */
package com.media.editor.homepage.credit;

import android.animation.Animator;
import android.view.View;

import com.media.editor.R;

/**
     * 入口动画监听器
     */
    class EntranceAnimationListener implements Animator.AnimatorListener {

        final HomeEntranceHelper homeEntrance;

        EntranceAnimationListener(HomeEntranceHelper homeEntranceHelper) {
            homeEntrance = homeEntranceHelper;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) { // 播放完成后隐藏lottie图标，显示静态图标
            homeEntrance.entranceAnimation.setVisibility(View.GONE);
            homeEntrance.entranceImage.setBackgroundResource(R.drawable.task_home_entrance_1);
            homeEntrance.entranceImage.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            homeEntrance.entranceImage.setBackgroundResource(R.drawable.task_home_entrance_1);
            homeEntrance.entranceImage.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
