/*
 * Starts a left-spanner drag on touch-down. It gives haptic feedback, stops the hint animation and
 * hides the hint, and snapshots the margin that manual drag adds finger travel to. It stops any
 * running auto-scroll timer, calls setComm(false) and installs the paired out-touch listener on
 * the scroll view, which moves the spanner for the rest of the gesture. Lifting the finger calls
 * setComm(true).
 */
package com.media.editor.material.audio.slow;

import android.view.MotionEvent;
import android.view.View;

class LeftSpannerTouchListener implements View.OnTouchListener{

    final SlowIntoControl host;

    final WaveHorizontalScrollView.OutTouchListener outTouchListener;

    LeftSpannerTouchListener(SlowIntoControl cutVolumeFragment, WaveHorizontalScrollView.OutTouchListener outTouchListener){
        host= cutVolumeFragment;
        this.outTouchListener = outTouchListener;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction is not masked here, so only single-pointer down and up match these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                host.vibrator.vibrate(40);
                host.leftSpanner.stopHintAnimation();
                host.leftSpannerStartMargin = host.leftSpannerParams.leftMargin;
                host.scrollView.stopTimer();
                host.scrollView.setComm(false);
                host.scrollView.setOutOnTouchListener(outTouchListener);
                host.leftHint.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_UP:
                host.scrollView.setComm(true);
                break;
        }
        // Returning true consumes the gesture, so this view keeps receiving events through
        // ACTION_UP.
        return true;
    }
}
