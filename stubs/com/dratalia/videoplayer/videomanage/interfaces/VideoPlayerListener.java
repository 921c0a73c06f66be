/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.videomanage.interfaces;

import com.dratalia.videoplayer.tracker.VideoPlayer;

/** Callbacks of a {@link VideoPlayer}, on the main thread. */
public abstract class VideoPlayerListener {

    public abstract void onInfo(VideoPlayer player, int what);

    public abstract void onVideoSeeked(VideoPlayer player, int timeOffset);

    public abstract void onVideoSizeChanged(int width, int height);

    public abstract void onVideoSarChanged(VideoPlayer player, int sarNum, int sarDen);

    public abstract void onVideoPrepared(VideoPlayer player);

    public abstract void onVideoCompletion(VideoPlayer player, int timeOffset);

    public abstract void onVideoStarted(VideoPlayer player);

    public abstract void onVideoPaused(VideoPlayer player, int timeOffset);

    public abstract void onVideoStopped(VideoPlayer player, int timeOffset);

    public abstract void onBufferingProgress(int decodeHandle, int percent);

    public abstract void onBufferingStart(int decodeHandle);

    public abstract void onBufferingStop(int decodeHandle);
}
