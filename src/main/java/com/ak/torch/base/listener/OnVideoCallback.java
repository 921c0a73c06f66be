package com.ak.torch.base.listener;

/**
 * Playback events of an ad's video; times are in milliseconds.
 */
public interface OnVideoCallback {
    void onVideoPlayed();

    void onVideoPaused(int currentTime);

    void onVideoContinue(int currentTime);

    void onVideoStopped(int currentTime);

    void onVideoCompleted();

    void onBufferReady(int currentTime);
}
