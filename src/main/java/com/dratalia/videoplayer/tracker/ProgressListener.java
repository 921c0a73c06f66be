/*
 * Callback for playback progress, handing over the player and its VideoInfo.
 */
package com.dratalia.videoplayer.tracker;

import com.dratalia.videoplayer.videomanage.meta.VideoInfo;

public interface ProgressListener {

    /**
     * video playing progress callback
     */
    void onProgress(float progress, VideoPlayer player, VideoInfo videoInfo);
}
