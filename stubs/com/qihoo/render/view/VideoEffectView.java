/*
 * Stand-in for VideoEffectView, the recorder engine's GL view that plays a recorded clip with its
 * effects, which cannot run here. It keeps the clip (size and duration read from the file's header
 * by MediaProbe), the
 * play state, position, looping and volume, runs the clock while playing and reports prepared,
 * rendering start and completion through the listeners the screens set; it draws nothing.
 */
package com.qihoo.render.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.media.editor.host.MediaProbe;

public class VideoEffectView extends SurfaceView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnInfoListener infoListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private String path;
    private int videoWidth;
    private int videoHeight;
    private int durationMs;
    private boolean playing;
    private boolean looping;
    private long playStart;
    private int positionMs;
    private float volume = 1f;
    private float appliedVolume = 1f;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            positionMs = durationMs;
            // While looping, this timer restarts from zero and calls the completion listener again
            // on every pass, whereas Android's MediaPlayer, whose listener types this view takes,
            // does not call onCompletion while looping.
            if (looping && durationMs > 0) {
                positionMs = 0;
                playStart = SystemClock.uptimeMillis();
                handler.postDelayed(this, durationMs);
            } else {
                playing = false;
            }
            if (completionListener != null) {
                completionListener.onCompletion(null);
            }
        }
    };

    public VideoEffectView(Context context) {
        super(context);
    }

    public VideoEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    /** Opens the clip; prepared and rendering start follow on the main thread. */
    public void setDataSource(String path) {
        stopPlayback();
        this.path = path;
        MediaProbe.Info info = MediaProbe.probe(path);
        durationMs = Math.max(0, info.durationMs);
        videoWidth = Math.max(0, info.width);
        videoHeight = Math.max(0, info.height);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both listeners get null where Android's MediaPlayer passes itself, and they are
                // called after every setDataSource, without any decoding.
                if (preparedListener != null) {
                    preparedListener.onPrepared(null);
                }
                if (infoListener != null) {
                    infoListener.onInfo(null, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    public void start() {
        if (path == null || playing) {
            return;
        }
        if (positionMs >= durationMs) {
            positionMs = 0;
        }
        playing = true;
        playStart = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, durationMs - positionMs);
    }

    public void pause() {
        if (playing) {
            positionMs = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    public void stopPlayback() {
        handler.removeCallbacks(completion);
        playing = false;
        positionMs = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        if (!playing) {
            return positionMs;
        }
        return (int) Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - playStart);
    }

    public int getDuration() {
        return durationMs;
    }

    public void seekTo(int ms) {
        boolean wasPlaying = playing;
        pause();
        positionMs = Math.max(0, Math.min(ms, durationMs));
        if (wasPlaying) {
            start();
        }
    }

    public void seekToRatio(float ratio) {
        seekTo((int) (durationMs * ratio));
    }

    public void seekToPercent(float percent) {
        seekToRatio(percent);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoVolume(float volume) {
        this.volume = volume;
    }

    /** Makes the volume set last the one playback uses. */
    public void applyVolume() {
        // No audio is played by this stub, so the stored volume changes no sound.
        appliedVolume = volume;
    }

    /** Redraws the current frame; nothing is drawn here. */
    public void refreshFrame() {
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
