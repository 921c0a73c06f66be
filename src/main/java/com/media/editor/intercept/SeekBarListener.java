/*
 * Keeps the time label in step with the seek bar and pauses playback once progress reaches the
 * bar's maximum.
 */
package com.media.editor.intercept;

import android.util.Log;
import android.widget.SeekBar;

import com.media.editor.util.TimeFormatUtil;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final Fragment_Intercept fragment;

    SeekBarListener(Fragment_Intercept intercept) {
        this.fragment = intercept;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Uses >= so a progress value that overshoots the maximum still pauses.
        if (progress >= fragment.mediaSeekBar.getMax()) {
            Log.d("xxxxxx", "onProgressChanged: ");
            fragment.pausePlayer();
        }
        // The label reads progress over the current clip's span, endTime minus beginTime, both
        // formatted by TimeFormatUtil.
        fragment.percentTimeTv.setText(TimeFormatUtil.formatTime(Long.valueOf(progress)) + " / " + TimeFormatUtil.formatTime(Long.valueOf(fragment.currentMedia.endTime - fragment.currentMedia.beginTime)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
