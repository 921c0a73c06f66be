/*
 * Keeps the volume control's mute icon and percentage display in step with the seek bar. Every
 * progress change, drag start and drag end refreshes the display with progress divided by ten. It
 * always passes false as showPer's second argument, unlike the mute toggle's restore path, which
 * passes true.
 */
package com.media.editor.material.audio.slow;

import android.view.View;
import android.widget.SeekBar;

import com.media.editor.R;

class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    final VolumeControl host;

    SeekBarChangeHandler(VolumeControl volumeControl) {
        this.host = volumeControl;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Zero progress, e.g. after dragging fully left, shows the muted icon, and any positive
        // value shows the unmuted one.
        if (progress == 0) {
            this.host.seekBarLeft.setImageResource(R.drawable.videoedit_video_mute_on);
        } else {
            this.host.seekBarLeft.setImageResource(R.drawable.videoedit_video_mute_off);
        }
        this.host.showPer(progress / 10, false);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // During a drag the floating display is shown and the thumb text hidden. Stopping the drag
        // reverses this.
        this.host.perThumbText.setVisibility(View.VISIBLE);
        this.host.perThumbText.setVisibility(View.INVISIBLE);
        // Refreshes from the bar's current progress, so the display is right before any change
        // event arrives.
        this.host.showPer(seekBar.getProgress() / 10, false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.host.perThumbText.setVisibility(View.INVISIBLE);
        this.host.perThumbText.setVisibility(View.VISIBLE);
        // Shows the final value once the drag ends, using the same divide-by-ten scale as the
        // change handler.
        this.host.showPer(seekBar.getProgress() / 10, false);
    }
}
