/*
 * Loops playback of a playlist between a start and an end position. configure normalises the
 * range, creates a Player under source "auto_play_looper" and attaches a LoopCallback that seeks
 * back to start once end is reported; play and pause forward to that Player.
 */
package com.qihoo.qmev3.biz;

import com.qihoo.qmeengine.core.playlist;
import com.qihoo.qmev3.deferred.Promise;

/**
 * 循环播放模块
 * 在起始位置与结束位置之间循环播放
 */
public class LoopPlayer {
    static final String TAG = "b";

    // player播放起始位置
    int start;

    // player播放结束位置
    int end;

    // Player对象
    Player player;

    public LoopPlayer(final playlist _playlist) {
        this.configure(_playlist, 0, -1);
    }

    public LoopPlayer(final playlist plist, int start) {
        this.configure(plist, start, -1);
    }

    public LoopPlayer(final playlist plist, int start, int end) {
        this.configure(plist, start, end);
    }

    private void configure(final playlist plist, int start, int end) {
        this.start = start;
        this.end = end;
        // An end of -1 means the playlist's last index.
        if (end == -1) {
            this.end = plist.length()-1;
        }

        // Both bounds are clamped to [0, length-1] and swapped if reversed: length 10, start 12,
        // end 3 gives start 9, end 3, then start 3, end 9.
        this.start = Math.max(0, Math.min(this.start, plist.length()-1));
        this.end = Math.max(0, Math.min(this.end, plist.length()-1));
        int oldStart = this.start;
        int oldEnd = this.end;
        if (oldStart > oldEnd) {
            this.end = oldStart;
            this.start = oldEnd;
        }

        this.player = Player.create(plist, "auto_play_looper");
        this.player.observePosition().addCallback(new LoopCallback(this));
    }

    public Promise<Integer> stop() {
        return this.player.stop();
    }

    public void pause() {
        this.player.pause().then(new PauseCallback(this));
    }

    public void play() {
        this.player.play().then(new PlayCallback(this));
    }

}
