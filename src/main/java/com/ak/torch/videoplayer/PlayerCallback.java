package com.ak.torch.videoplayer;

/**
 * Told when the player's video has played to its end.
 */
public interface PlayerCallback {
    void onComplete();
}
