/*
 * Owns one MediaPlayer for a local video file and feeds its playback position to a listener.
 * preparePlayer replaces any previous player, wires the caller's listeners, prepares synchronously
 * and starts a ProgressPoller thread. The poller reads isPlaying, which callers keep current
 * through setPlaying, and progressRunning, which release clears to stop polling.
 */
package com.media.editor.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.engine.logger.FileUriHelper;

import java.io.File;
import java.io.IOException;

/**
 * 视频播放管理
 */
public class VideoPlayerManager {

    public MediaPlayer mMediaPlayer;
    /**
     * Set only by setPlaying, not read from the MediaPlayer; the poller reports positions only
     * while it is true.
     */
    boolean isPlaying = false;
    ProgressListener progressListener;
    volatile boolean progressRunning = true;

    private void startProgressThread() {
        new Thread(new ProgressPoller(this)).start();
    }


    public MediaPlayer preparePlayer(Context context, String file, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnPreparedListener preparedListener, MediaPlayer.OnErrorListener errorListener) {
        if (context == null) return null;
        // Returns null without touching the current player when the context is null or the file
        // path is empty or missing.
        if (TextUtils.isEmpty(file) || !new File(file).exists()) return null;

        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(completionListener);
        mMediaPlayer.setOnPreparedListener(preparedListener);
        mMediaPlayer.setOnErrorListener(errorListener);

        try {
            // FileUriHelper turns the file into a Uri before it is given to the player.
            Uri uriForFile = FileUriHelper.getUriForFile(context, new File(file));
            mMediaPlayer.setDataSource(context, uriForFile);
            mMediaPlayer.prepare();
        } catch (IOException e) {
            // A data source or prepare failure is printed, and the player is still returned.
            e.printStackTrace();
        }
        startProgressThread();
        return mMediaPlayer;
    }

    public void release() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            // Clearing the flag ends the poller loop at its next check, within about a second.
            progressRunning = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPlaying(boolean play) {
        isPlaying = play;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setOnProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public interface ProgressListener {
        void onProgress(long progress);
    }
}
