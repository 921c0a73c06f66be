package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

import java.util.Map;

/**
 * Starts playback as soon as the media is prepared and caches its duration and size.
 */
class PlayerPreparedListener implements IQHVCPlayer.OnPreparedListener {
    final VideoPlayerHelper owner;

    PlayerPreparedListener(VideoPlayerHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared() {
        this.owner.qhvcPlayer.start();
        this.owner.duration = this.owner.qhvcPlayer.getDuration();
        Map<String, Object> mediaInformation = this.owner.qhvcPlayer.getMediaInformation();
        if (mediaInformation != null) {
            // Unboxing throws if either key is absent. The width and height are stored in their
            // own fields.
            this.owner.videoWidth = ((Integer) mediaInformation.get("video_width")).intValue();
            this.owner.videoHeight = ((Integer) mediaInformation.get("video_height")).intValue();
        }
    }
}
