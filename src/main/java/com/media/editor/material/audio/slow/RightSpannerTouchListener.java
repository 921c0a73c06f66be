/*
 * Starts a right-spanner drag on touch-down. It stops the hint animation, vibrates, hides the hint
 * and records the margin the manual drag offsets from. It then stops the scroll view's auto-scroll
 * timer, calls setComm(false) and installs the paired out-touch listener on the scroll view to
 * carry the rest of the gesture. ACTION_UP calls setComm(true) again.
 */
package com.media.editor.material.audio.slow;

import android.view.MotionEvent;
import android.view.View;

class RightSpannerTouchListener implements View.OnTouchListener{

    final SlowIntoControl host;

    final WaveHorizontalScrollView.OutTouchListener outTouchListener;

    RightSpannerTouchListener(SlowIntoControl cutVolumeFragment, WaveHorizontalScrollView.OutTouchListener outTouchListener){
        host= cutVolumeFragment;
        this.outTouchListener = outTouchListener;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction is not masked, so only single-pointer down and up match.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                host.rightSpanner.stopHintAnimation();
                host.vibrator.vibrate(40);
                host.rightHint.setVisibility(View.GONE);
                host.rightSpannerStartMargin = host.rightSpannerParams.leftMargin;
                host.scrollView.stopTimer();
                host.scrollView.setComm(false);
                host.scrollView.setOutOnTouchListener(outTouchListener);
                break;
            case MotionEvent.ACTION_UP:
                host.scrollView.setComm(true);
                break;
        }
        // Always true, so the view keeps getting the gesture's later events up to ACTION_UP.
        return true;
    }
}
