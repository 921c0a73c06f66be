package com.media.editor.fragment;

import com.media.editor.material.helper.VideoPlayerHelper;
import com.media.editor.util.TimeFormatUtil;

/**
 * The trim page's player: playable once prepared; playback stays inside the chosen range,
 * going back to its start at its end.
 */
class FrameRateCallback implements VideoPlayerHelper.PlayerCallback {
    final FragmentAudioExtractTrim trim;

    FrameRateCallback(FragmentAudioExtractTrim trim) {
        this.trim = trim;
    }

    @Override
    public void onPrepared() {
        trim.playable = true;
    }

    @Override
    public void onProgressChange(int cur, int total, int percent) {
        trim.lastPlayTime = cur;
        trim.timePlayText.setText(TimeFormatUtil.formatHms(cur));
        if (cur >= trim.endMs) {
            trim.player.seekTo(trim.startMs, true);
        }
    }

    @Override
    public void onCompletion(int status) {
        trim.player.seekTo(trim.startMs, true);
        trim.pause();
    }
}
