/*
 * Starts breatheAnim on durationOval again each time a run ends. This makes a loop that lasts only
 * while mIsRecording stays true.
 */
package com.media.editor.fragment;

import android.view.animation.Animation;

/**
 * Keeps the recording dot breathing while a clip is recorded.
 */
class RecordBreatheAnimListener implements Animation.AnimationListener {
    final Fragment_Record fragment;

    RecordBreatheAnimListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Once recording has stopped, the chain breaks here: the run ends and no new one starts.
        if (fragment.mIsRecording) {
            fragment.durationOval.startAnimation(fragment.breatheAnim);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
