/*
 * Prepared handler for playUrl. It starts playback at once and caches the duration, plus the video
 * width and height when the player supplies a media information map. Then it notifies the owner
 * through onPrepared.
 */
package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

import java.util.Map;

class VideoPreparedListener implements IQHVCPlayer.OnPreparedListener {
    final VideoPlayerHelper helper;

    VideoPreparedListener(VideoPlayerHelper videoPlayerHelper) {
        helper = videoPlayerHelper;
    }

    @Override
    public void onPrepared() {
        helper.qhvcPlayer.start();
        helper.duration = helper.qhvcPlayer.getDuration();
        Map<String, Object> map = helper.qhvcPlayer.getMediaInformation();
        if (map != null) {
            helper.videoWidth = (Integer) map.get("video_width");
            helper.videoHeight = (Integer) map.get("video_height");
        }
        if (helper.callback != null) {
            helper.callback.onPrepared();
        }
    }
}
