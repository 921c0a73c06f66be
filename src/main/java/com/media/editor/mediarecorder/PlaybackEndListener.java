package com.media.editor.mediarecorder;

import android.view.View;

import com.qihoo.videocloud.IQHVCPlayer;

/**
 * At the end of the recording the preview goes back to the start and shows the play button.
 */
class PlaybackEndListener implements IQHVCPlayer.OnCompletionListener {
    final Fragment_Media_Record_Detail detailFragment;

    PlaybackEndListener(Fragment_Media_Record_Detail detail) {
        detailFragment = detail;
    }

    @Override
    public void onCompletion(int handle) {
        if (detailFragment.mQhvcPlayer != null) {
            detailFragment.mQhvcPlayer.pause();
            detailFragment.mQhvcPlayer.seekTo(0);
        }
        detailFragment.seekBar.setProgress(0);
        detailFragment.playButton.setVisibility(View.VISIBLE);
    }
}
