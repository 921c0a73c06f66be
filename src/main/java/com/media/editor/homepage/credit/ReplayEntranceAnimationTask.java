/*
 * Delayed task from CreditSigninTask that starts the entrance Lottie animation, reaching it
 * through the task's listener and HomeEntranceHelper.
 */
package com.media.editor.homepage.credit;

class ReplayEntranceAnimationTask implements Runnable {
    final CreditSigninTask task;

    ReplayEntranceAnimationTask(CreditSigninTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.homeEntrance.entranceAnimation.playAnimation();
    }
}
