/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.tracker;

import android.os.Handler;
import android.os.Looper;
import com.dratalia.videoplayer.videomanage.PlayerMessageState;
import com.dratalia.videoplayer.videomanage.interfaces.VideoPlayerListener;
import com.dratalia.videoplayer.videomanage.meta.VideoInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * The tracker's player. The SDK decodes natively; here it keeps the playback state and sends the
 * callbacks on the main looper, it decodes nothing, so the duration is unknown (0).
 */
public class VideoPlayer implements com.dratalia.videoplayer.videomanage.interfaces.a_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VideoPlayerListener> listeners = new ArrayList<>();
    private final VideoTracker tracker;
    private VideoInfo videoInfo;
    private PlayerMessageState state = PlayerMessageState.IDLE;
    private int position;

    VideoPlayer(VideoTracker tracker) {
        this.tracker = tracker;
    }

    public d getTracker() {
        return tracker;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    void addListener(VideoPlayerListener listener) {
        listeners.add(listener);
    }

    PlayerMessageState getState() {
        return state;
    }

    /** Opens this video and plays it once prepared. */
    void play(VideoInfo info) {
        videoInfo = info;
        position = 0;
        state = PlayerMessageState.IDLE;
        handler.post(() -> {
            state = PlayerMessageState.PREPARED;
            com.dratalia.videoplayer.videomanage.player.a_2.cpP = true;
            for (VideoPlayerListener l : new ArrayList<>(listeners)) {
                l.onVideoPrepared(this);
            }
            start();
        });
    }

    @Override
    public void start() {
        if (state == PlayerMessageState.IDLE || state == PlayerMessageState.STOPPED || state == PlayerMessageState.STARTED) {
            return;
        }
        state = PlayerMessageState.STARTED;
        handler.post(() -> {
            for (VideoPlayerListener l : new ArrayList<>(listeners)) {
                l.onVideoStarted(this);
                l.onInfo(this, /*MEDIA_INFO_VIDEO_RENDERING_START*/3);
            }
            tracker.onProgress((int) getDuration(), position);
        });
    }

    /** A pause by the user. */
    @Override
    public void pause() {
        pause(true);
    }

    void pause(boolean manual) {
        if (state != PlayerMessageState.STARTED) {
            return;
        }
        state = manual ? PlayerMessageState.MANUAL_PAUSED : PlayerMessageState.PAUSED;
        handler.post(() -> {
            for (VideoPlayerListener l : new ArrayList<>(listeners)) {
                l.onVideoPaused(this, position);
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return state == PlayerMessageState.STARTED;
    }

    @Override
    public void keepPlay() {
        start();
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void seekTo(int position) {
        this.position = position;
        handler.post(() -> {
            for (VideoPlayerListener l : new ArrayList<>(listeners)) {
                l.onVideoSeeked(this, position);
            }
            tracker.onProgress((int) getDuration(), position);
        });
    }

    @Override
    public void exit() {
        stop();
    }

    void stop() {
        if (state == PlayerMessageState.IDLE || state == PlayerMessageState.STOPPED) {
            return;
        }
        state = PlayerMessageState.STOPPED;
        com.dratalia.videoplayer.videomanage.player.a_2.cpP = false;
        handler.post(() -> {
            for (VideoPlayerListener l : new ArrayList<>(listeners)) {
                l.onVideoStopped(this, position);
            }
        });
    }
}
