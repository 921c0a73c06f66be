/*
 * Abstract receiver of playback events that lays out a BasePlayer's widgets. A subclass is built
 * around its player, and BasePlayer's video callbacks call onPrepared, onProgress, onEnd and
 * onError on it.
 */
package com.ak.torch.videoplayer.base;

/**
 * Lays the player's widgets out as the playback goes; times are in milliseconds.
 */
public abstract class Layouter {
    protected BasePlayer player;

    protected Layouter(BasePlayer player) {
        this.player = player;
    }

    public abstract void onPrepared();

    public abstract void onStateChanged(int id);

    public abstract void onBufferingUpdate(int percent, int cSecond);

    public abstract void onTimeUpdate(int second, int duration, int percent);

    public abstract void onBidInfo(String bid, int price);

    public abstract void onPaused(int cSecond, int duration);

    public abstract void onReset();

    public abstract void onError(int err);

    public abstract void onBufferStart();

    public abstract void onSeekStart(int position);

    public abstract void onBufferEnd();

    public abstract void onSeekComplete(int position);

    public abstract void onFullScreen();

    public abstract void onVideoChanged(int url);

    public abstract void onRestore();

    public abstract void onContentChanged(int content);

    public abstract void onRelease();

    public abstract void onEnd(int complete);

    public abstract void onProgress(int second, int duration);

    /**
     * Does nothing by default; BasePlayer.destroy calls it, so a subclass overrides it to let go
     * of what it holds.
     */
    public void destroy() {
    }
}
