/*
 * When the detail player is prepared, it seeks to the spot matching the seek bar, tells the
 * fragment, then starts playback, so playback resumes from the bar.
 */
package com.media.editor.mediarecorder;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerPreparedListener2 implements IQHVCPlayer.OnPreparedListener {
    final Fragment_Media_Record_Detail detailFragment;

    PlayerPreparedListener2(Fragment_Media_Record_Detail detail) {
        detailFragment = detail;
    }

    @Override
    public void onPrepared() {
        int i = 0;
        try {
            // Position is duration times progress over max in long math: duration 60000, progress
            // 25, max 100 gives 15000; any exception, such as a zero max, leaves it at 0.
            i = (int)((detailFragment.mediaBean.duration * (long)detailFragment.seekBar.getProgress()) / (long)detailFragment.seekBar.getMax());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        detailFragment.mQhvcPlayer.seekTo(i);
        detailFragment.onPlayerPrepared();
        detailFragment.mQhvcPlayer.start();
    }
}
