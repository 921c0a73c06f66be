/*
 * Play button handler that switches the activity's player between playing and paused and swaps the
 * button icon to match.
 */
package com.media.editor.player;

import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.media.editor.R;

class PlayClickListener implements View.OnClickListener {
    final PlayerActivity activity;
    final SeekBar seekBar;

    PlayClickListener(PlayerActivity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View view) {
        // Exceptions from the player or the drawable lookup are printed and swallowed, so they do
        // not propagate out of the click.
        try {
            if (activity.player != null && activity.player.isPlaying()) {
                activity.player.pause();
                activity.playButton.setImageDrawable(null);
                // The icon shows the action the next tap will take, so a paused player shows play.
                activity.playButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.player_play));
            } else if (activity.player != null && activity.player.isPaused()) {
                activity.player.start();
                activity.playButton.setImageDrawable(null);
                activity.playButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.player_pause));
            } else {
                // Neither playing nor paused: the bar and the player are rewound to zero and
                // playback starts again from the beginning.
                seekBar.setProgress(0);
                activity.player.seekTo(0);
                activity.player.start();
                activity.playButton.setImageDrawable(null);
                activity.playButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.player_pause));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
