/*
 * Starts preview playback once the player is prepared, then seeks to the current music's chosen
 * start offset.
 */
package com.media.editor.material.audio.music_new;

import android.media.MediaPlayer;

import com.media.editor.util.DensityUtil;

class PreparedSeekListener implements MediaPlayer.OnPreparedListener {

    final Fragment_Music_Search_Dialog dialog;

    PreparedSeekListener(Fragment_Music_Search_Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (dialog.mMediaPlayer != null) {
            dialog.mMediaPlayer.start();
            // The offset is startTime divided by the pixel width of 540 dp, times the duration in
            // seconds, times 1000. For example, with 540 dp equal to 1620 px, startTime 810 and
            // duration "30" seek to 15000 ms. A non-numeric duration makes Integer.parseInt throw.
            if(dialog.currentMusic!=null)
            dialog.mMediaPlayer.seekTo((int)((double) dialog.currentMusic.startTime/DensityUtil.dip2px(dialog.getContext(),540.0F)*Integer.parseInt(dialog.currentMusic.getDuration())*1000.0));
        }
    }
}
