/*
 * Turns a position on the speed scale into the audio fragment's speed, then refreshes the shown
 * duration. It also pauses playback and resets the play control animation. The scale has
 * getCountPer ticks per gap between adjacent speedSteps entries.
 */
package com.media.editor.material.speed;

import android.util.Log;

import com.media.editor.util.utils;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.scaleview.BaseScaleView;

class AudioSpeedScaleListener implements BaseScaleView.ScaleScrollListener {
    final AudioSpeedFragment fragment;

    AudioSpeedScaleListener(AudioSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScaleTouchScroll(int scaleValue, boolean isFromTouch, int scrollMode) {
        // A repeat callback with the same value and touch flag does nothing.
        if (fragment.pendingType != scaleValue || fragment.changed != isFromTouch) {
            fragment.pendingType = scaleValue;
            fragment.changed = isFromTouch;
            PlayerLayoutControler.getInstance().dealStartPause();
            PlayerLayoutControler.getInstance().initLottie(false,  fragment.playerControlView);
            int scalePer = fragment.scaleScrollView.getCountPer();
            int curPos = scaleValue / scalePer;
            int dScale = scaleValue % scalePer;
            // Example: with 10 ticks per segment, value 25 gives segment 2 and offset 5. Speed is
            // then halfway from speedSteps[2] to speedSteps[3], rounded half up to two decimals. A
            // non-touch value inside the range leaves speed unchanged.
            if (curPos >= 0 && curPos < fragment.speedSteps.length - 1 && isFromTouch) {
                fragment.speed = fragment.speedSteps[curPos] + (fragment.speedSteps[curPos + 1] - fragment.speedSteps[curPos]) * dScale / (float) scalePer;
                fragment.speed = utils.roundDoubleHalfUp(fragment.speed, 2);
            } else {
                if (curPos == fragment.speedSteps.length - 1) {
                    fragment.speed = fragment.speedSteps[curPos];
                }
            }
            Log.d("mtest", "onScaleTouchScroll  scale: " + scaleValue + "  mSpeed: " + fragment.speed);
            fragment.refreshDuration();
        }
    }
}
