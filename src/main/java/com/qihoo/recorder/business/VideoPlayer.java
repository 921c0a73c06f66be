/*
 * Wraps a Player bound to one file path: setSource opens a new player when the path changes, and
 * the playback methods forward to it, doing nothing while no player exists. playFrom and
 * resetPlayer discard the current player and build a fresh one with the saved speed. They then
 * seek to the requested or saved start position. notifyCompletion decides whether Player's
 * onCompletion reaches the PlaybackListener.
 */
package com.qihoo.recorder.business;

import android.content.Context;

import com.qihoo.recorder.media.MediaReader;
import com.qihoo.recorder.player.Player;

public class VideoPlayer implements Player.Listener {
    private String path;
    private PlaybackListener listener;
    private Player player;
    private boolean notifyCompletion = true;
    private long startPosition;
    /**
     * Returned by getCurrentPosition while no player exists.
     */
    public static long invalidPosition = Long.MIN_VALUE;

    private long seekPosition;
    private double speed = 1;

    /**
     * Opens a separate MediaReader over the full range, reads its duration and divides it by 1000.
     */
    public long getDuration() {
        MediaReader mediaReader = new MediaReader();
        mediaReader.open(path, Long.MIN_VALUE, Long.MAX_VALUE, null);
        long duration = mediaReader.getDuration();
        mediaReader.release();

        return duration / 1000;
    }

    public String getPath() {
        return path;
    }

    public interface PlaybackListener {
        void onCompletion();
    }

    public int setPlaybackListener(PlaybackListener listener) {
        this.listener = listener;
        return 0;
    }

    public int setSource(String path) {
        // A null path releases the player but keeps the old path, so setting that same path again
        // later does not reopen it.
        if (path == null) {
            releasePlayer();
        } else if (!path.equals(this.path)) {
            this.path = path;
            releasePlayer();
            openPlayer();
        }
        return 0;
    }

    public long getSeekPosition() {
        return seekPosition;
    }

    public long getCurrentPosition() {
        if (player == null) {
            return invalidPosition;
        }
        return player.getCurrentPosition();
    }

    /**
     * Returns -1 with no player. Otherwise it rebuilds the player with completion reporting on and
     * seeks to the last playFrom position without starting.
     */
    public int resetPlayer() {
        if (player == null) {
            return -1;
        }

        notifyCompletion = true;
        player.stop(false);
        player.release();

        player = new Player(this);
        player.setSpeed(speed);
        player.setDataSource(path);
        player.prepareAsync();
        player.seekTo(startPosition);
        return 0;
    }

    /**
     * Keeps any existing player and, unlike playFrom and resetPlayer, does not apply the saved
     * speed.
     */
    private int openPlayer() {
        if (player != null) {
            return 0;
        }

        player = new Player(this);
        player.setDataSource(path);
        player.prepareAsync();
        return 0;
    }


    @Override
    public void onProgress(long m) {
    }

    /**
     * Records pos for getSeekPosition; seekInPlayer moves the player without recording it.
     */
    public int seekTo(long pos) {
        if (player == null) {
            return 0;
        }
        this.seekPosition = pos;
        player.seekTo(pos);
        return 0;
    }

    public int seekInPlayer(long pos) {
        if (player == null) {
            return 0;
        }
        player.seekTo(pos);
        return 0;
    }

    public int playFrom(long pos) {
        if (player == null) {
            return 0;
        }
        this.startPosition = pos;
        // Completion events stay muted from here until resetPlayer turns them back on.
        notifyCompletion = false;
        player.stop(false);
        player.release();

        player = new Player(this);
        player.setSpeed(speed);
        player.setDataSource(path);
        player.prepareAsync();
        player.seekTo(pos);
        player.start();
        return 0;
    }

    public int attachContext(Context ctx) {
        return 0;
    }

    private int releasePlayer() {
        if (player == null) {
            return 0;
        }
        player.stop(true);
        player.release();
        player = null;
        return 0;
    }

    @Override
    public void onCompletion() {
        if (listener != null) {
            if (notifyCompletion) {
                listener.onCompletion();
            }
        }
    }

    /**
     * The speed is saved only when a player exists, so a call made before setSource is also lost
     * for later rebuilds.
     */
    public int setSpeed(double speed) {
        if (player == null) {
            return 0;
        }
        this.speed = speed;
        player.setSpeed(speed);
        return 0;
    }

    public int pause() {
        if (player == null) {
            return 0;
        }
        player.pause();
        return 0;
    }



    public int start() {
        if (player == null) {
            return 0;
        }
        player.start();
        return 0;
    }

    public int stop() {
        if (player == null) {
            return 0;
        }
        player.stop(true);
        return 0;
    }
}
