/*
 * Ties the detail screen's seek bar to playback: every progress change updates the current-time
 * label, user drags also seek the player, and starting a drag pauses playback.
 */
package com.media.editor.mediarecorder;

import android.view.View;
import android.widget.SeekBar;

import com.media.editor.util.TimeFormatUtil;

class ProgressSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final Fragment_Media_Record_Detail detailFragment;

    ProgressSeekListener(Fragment_Media_Record_Detail detail) {
        detailFragment = detail;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // The label time is duration times progress over max, multiplied as a long first; duration
        // 90000, progress 50 and max 100 formats 45000.
        detailFragment.currentTimeTv.setText(TimeFormatUtil.formatDuration(Long.valueOf((detailFragment.mediaBean.duration * (long)progress) / (long)seekbar.getMax())));
        try {
            // Only user drags seek, so progress set from code just refreshes the label.
            if (fromUser && detailFragment.mQhvcPlayer != null)
                detailFragment.mQhvcPlayer.seekTo((int)((detailFragment.mediaBean.duration * (long)detailFragment.seekBar.getProgress()) / (long)detailFragment.seekBar.getMax()));
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        if (detailFragment.mQhvcPlayer != null && detailFragment.mQhvcPlayer.isPlaying()) {
            detailFragment.mQhvcPlayer.pause();
            // The play button is shown because the drag has left playback paused.
            detailFragment.playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
