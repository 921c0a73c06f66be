/*
 * Toggles mute for the volume control. A tap at progress zero restores a volume, and a tap at any
 * other progress saves that progress and drops the bar to zero. Progress runs at ten steps per
 * volume unit.
 */
package com.media.editor.material.audio.slow;

import android.view.View;

import com.media.editor.R;

class MuteClickListener implements View.OnClickListener {
    final VolumeControl host;

    MuteClickListener(VolumeControl volumeControl) {
        this.host = volumeControl;
    }

    @Override
    public void onClick(View view) {
        if (this.host.seekBar.getProgress() == 0) {
            this.host.seekBarLeft.setImageResource(R.drawable.videoedit_video_mute_off);
            // With no saved progress, the restore falls back to the fragment's current volume,
            // e.g. volume 5 becomes progress 50.
            if (this.host.lastProgress == 0) {
                this.host.seekLayout.setSeekBarProgress(this.host.fragment.getVolume() * 10);
                this.host.showPer(this.host.fragment.getVolume(), true);
                this.host.fragment.setVolume(this.host.fragment.getVolume());
                return;
            }
            this.host.seekLayout.setSeekBarProgress(this.host.lastProgress);
            // Integer division turns the saved progress back into a volume, e.g. 57 gives 5.
            this.host.showPer(this.host.lastProgress / 10, true);
            this.host.fragment.setVolume(this.host.lastProgress / 10);
            return;
        }
        // Saved before zeroing so that the next tap can return to this level.
        this.host.lastProgress = this.host.seekBar.getProgress();
        this.host.seekLayout.setSeekBarProgress(0);
        this.host.showPer(0, false);
        this.host.seekBarLeft.setImageResource(R.drawable.videoedit_video_mute_on);
    }
}
