/*
 * Seek bar handler that records the bar's position while it moves and seeks the player only when
 * the drag ends.
 */
package com.media.editor.player;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerActivity activity;

    SeekBarListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.seekProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.seekProgress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.player != null) {
            // The stored percentage maps onto the duration: 25 on a 200000 ms clip seeks to 50000
            // ms.
            activity.player.seekTo((activity.player.getDuration() * activity.seekProgress) / 100, false);
        }
    }
}
