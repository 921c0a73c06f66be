/*
 * Player progress callback that mirrors the playback position onto the seek bar and the elapsed
 * and total time labels, and resets the play icon at the end.
 */
package com.media.editor.player;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.media.editor.R;
import com.qihoo.videocloud.IQHVCPlayer;

import common.logger.Logger2;

class ProgressListener implements IQHVCPlayer.onProgressChangeListener {
    final PlayerActivity activity;
    final SeekBar seekBar;

    final TextView timeView;
    final TextView durationView;

    ProgressListener(PlayerActivity activity, SeekBar seekBar, TextView timeView, TextView durationView) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.timeView = timeView;
        this.durationView = durationView;
    }

    @Override
    public void onProgressChange(int handle, int total, int progress) {
        Logger2.f("PlayerActivity", "handle " + handle + " total " + total + " progress " + progress);
        if (0 != progress) {
            // Scales the position to a 0 to 100 percentage, the scale SeekBarListener converts
            // back: 50000 of 200000 ms gives 25.
            seekBar.setProgress(progress * 100 / total);
            // Position equal to the total means playback reached the end, so the icon goes back to
            // play.
            if (progress == total) {
                activity.playButton.setImageDrawable(null);
                activity.playButton.setImageDrawable(ContextCompat
                        .getDrawable(activity, R.drawable.player_play));
            }
        } else {
            seekBar.setProgress(0);
        }
        // Both labels use formatTime, so they gain an hour field once a value reaches one hour.
        timeView.setText(PlayerActivity.formatTime(progress));

        durationView.setText(PlayerActivity.formatTime(total));
    }
}
