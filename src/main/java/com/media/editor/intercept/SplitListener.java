/*
 * Turns split-bar callbacks into playback actions through the fragment's shared mode field: a seek
 * sets mode 1, or 2 when the slide panel is disabled; a drag start only pauses and seeks in mode
 * 1; a drag end resets mode to 0 and stores the new begin time.
 */
package com.media.editor.intercept;

import android.util.Log;

import com.media.editor.simpleEdit.split.SplitChangeListener;

class SplitListener implements SplitChangeListener {
    private final Fragment_Intercept fragment;

    SplitListener(Fragment_Intercept intercept) {
        this.fragment = intercept;
    }

    @Override
    public void onSeekTo(long currentTime) {
        fragment.mode = 1;
        if (!fragment.slidePanel.isEnabled()) {
            fragment.mode = 2;
        }
    }

    @Override
    public void onStartDrag(long currentTime, boolean isUp) {
        if (fragment.mode == 1) {
            fragment.pausePlayer();
            fragment.seekPlayer(currentTime, isUp);
        }
    }

    @Override
    public void onEndDrag(long currentTime, boolean isUp) {
        fragment.mode = 0;
        Log.d("Fragment_Intercept", "lCurTime:" + currentTime);
        fragment.setBeginTime(currentTime);
    }
}
