/*
 * A VideoView that reports preparation, progress, completion and errors to one Listener, and
 * applies a mute flag through the MediaPlayer it gets once prepared. play starts the video
 * together with a main-thread task that polls every 200 ms. Completion, error and release cancel
 * that task. Mute may be set before preparation: the flag is stored and applied when onPrepared
 * supplies the MediaPlayer.
 */
package com.ak.torch.videoplayer.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

/**
 * Plays an ad's video and tells its listener the progress (every 200 ms), the end and errors.
 */
public class TorchVideoView extends VideoView {
    private static final long PROGRESS_INTERVAL = 200L;

    /**
     * The player that reacts to the video.
     */
    public interface Listener {
        void onVideoPrepared();

        void onVideoProgress(int position, int duration);

        void onVideoComplete();

        void onVideoError(int what);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private MediaPlayer mediaPlayer;
    private boolean mute;
    private int playerType;
    private boolean manualPause;
    /**
     * Reposts itself on every run, so it keeps ticking while paused and only skips the report when
     * nothing plays; only removeCallbacks stops it.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null && isPlaying()) {
                listener.onVideoProgress(getCurrentPosition(), getDuration());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public TorchVideoView(Context context) {
        super(context);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Kept only for its volume; until this callback mediaPlayer is null and applyMute
                // does nothing.
                mediaPlayer = mp;
                applyMute();
                if (listener != null) listener.onVideoPrepared();
            }
        });
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                if (listener != null) listener.onVideoComplete();
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTask);
                if (listener != null) listener.onVideoError(what);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not go on to call the completion listener.
                return true;
            }
        });
    }

    /**
     * 1: a splash video, played once without controls.
     */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setVideoUrl(String url) {
        if (url != null && !url.isEmpty()) {
            setVideoURI(Uri.parse(url));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * @param isManualPause whether the user paused it before; such a video stays paused
     */
    public void play(boolean isManualPause) {
        manualPause = isManualPause;
        // A manual pause leaves the video stopped and starts no progress loop.
        if (!manualPause) {
            start();
            // Removing before posting keeps a single polling loop when play is called again while
            // one is running.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyMute();
    }

    public boolean isMute() {
        return mute;
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Redraws the current frame.
     */
    public void refresh() {
        invalidate();
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        // Cleared before stopPlayback, so any callback that still arrives finds no listener.
        listener = null;
        stopPlayback();
    }
}
