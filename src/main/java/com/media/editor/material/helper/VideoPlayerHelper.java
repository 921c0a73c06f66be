/*
 * Wraps one QHVCPlayer at a time and draws it into a QHVCTextureView. playUrl and playRemote each
 * release the current player, then build a new one bound to the view, set the source, attach
 * listeners and prepare asynchronously. A view must be given through the constructor or
 * setPlayView before either play call starts a player. The playUrl prepared listener writes
 * duration and video size back into the package fields and notifies the caller through
 * PlayerCallback. Most methods that touch the player check it for null first and print any
 * exception it throws instead of passing it on.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;

import java.util.HashMap;
import java.util.Map;

import net.renrira.videocloud.LocalServer;

public class VideoPlayerHelper {
    boolean autoPlay = true;
    QHVCPlayer qhvcPlayer;
    QHVCTextureView playView;
    PlayerCallback callback;
    /**
     * Cached by VideoPreparedListener after playUrl prepares; getDuration prefers it to asking the
     * player.
     */
    int duration;
    int videoWidth;
    int videoHeight;
    private static String sourceUrl;

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns -1 when no player exists, which callers can tell apart from position 0.
     */
    public long getCurrentPosition() {
        if (qhvcPlayer == null) {
            return -1;
        }
        return qhvcPlayer.getCurrentPosition();
    }

    /**
     * When both token and url are non-empty, the url is rewritten by LocalServer.getPlayUrl;
     * otherwise it is used as given. A failed setDataSource is only printed, and prepareAsync
     * still runs.
     */
    public void playRemote(String url, String token) {
        if (qhvcPlayer != null) {
            releasePlayer();
        }
        // The old player is already released at this point, so with no view the helper is left
        // with no player.
        if (playView == null) {
            return;
        }
        String remoteUrl = url;
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(url)) {
            remoteUrl = LocalServer.getPlayUrl(token, url);
        }
        qhvcPlayer = new QHVCPlayer(MediaApplication.getContext());
        playView.onPlay();
        playView.setPlayer(qhvcPlayer);
        qhvcPlayer.setDisplay(playView);
        qhvcPlayer.setScreenOnWhilePlaying(true);
        try {
            qhvcPlayer.setDataSource(1, remoteUrl, "kjj");
        } catch (Exception e) {
            e.printStackTrace();
        }

        qhvcPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
        qhvcPlayer.setOnErrorListener(new VideoErrorListener(this));
        qhvcPlayer.setOnInfoListener(new PlayerRenderInfoListener(this));
        qhvcPlayer.setOnCompletionListener(new PlayerCompletionNoopListener(this));
        qhvcPlayer.setOnBufferingUpdateListener(new PlayerBufferingUpdateNoopListener(this));
        qhvcPlayer.setOnBufferingEventListener(new PlayerBufferingEventNoopListener(this));
        qhvcPlayer.setOnVideoSizeChangedListener(new PlayerVideoSizeListener(this));
        qhvcPlayer.setOnCompletionListener(new PlayerCompletionStopListener(this));
        qhvcPlayer.prepareAsync();
    }

    public void releasePlayer() {
        // Does nothing unless both a view and a player exist. It stops rendering, clears the
        // keep-screen-on flag, stops and releases the player, and then drops the reference so
        // later calls see no player.
        if (playView != null && qhvcPlayer != null) {
            playView.stopRender();
            qhvcPlayer.setScreenOnWhilePlaying(false);
            qhvcPlayer.stop();
            qhvcPlayer.release();
            qhvcPlayer = null;
        }
    }

    public VideoPlayerHelper(QHVCTextureView textureView) {
        playView = textureView;
    }

    public VideoPlayerHelper() {
    }

    public void setPlayView(QHVCTextureView textureView) {
        playView = textureView;
    }

    /**
     * Returns the cached duration when it is positive. Otherwise it asks the player, and returns 0
     * when there is no player or the call throws.
     */
    public int getDuration() {
        if (duration > 0) {
            return duration;
        }
        if (qhvcPlayer != null) {
            try {
                return qhvcPlayer.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Follows the same steps as playRemote, without rewriting the url. It passes a map with the
     * mute option set to false and attaches its own set of listeners.
     */
    public void playUrl(String url) {
        if (qhvcPlayer != null) {
            releasePlayer();
        }
        if (playView == null) {
            return;
        }
        qhvcPlayer = new QHVCPlayer(MediaApplication.getContext());
        playView.onPlay();
        playView.setPlayer(qhvcPlayer);
        qhvcPlayer.setDisplay(playView);
        qhvcPlayer.setScreenOnWhilePlaying(true);
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("com.qihoo.videocloud.QHVCPlayer.mute", false);
            qhvcPlayer.setDataSource(1, url, "kjj", map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        qhvcPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        qhvcPlayer.setOnErrorListener(new PlayerErrorNoopListener(this));
        qhvcPlayer.setOnInfoListener(new PlayerPauseInfoListener(this));
        qhvcPlayer.setOnBufferingUpdateListener(new PlayerBufferingUpdateAltListener(this));
        qhvcPlayer.setOnBufferingEventListener(new PlayerBufferingEventAltListener(this));
        qhvcPlayer.setOnVideoSizeChangedListener(new PlayerVideoSizeAltListener(this));
        qhvcPlayer.setOnCompletionListener(new PlayerCompletionForwardListener(this));
        qhvcPlayer.setOnProgressChangeListener(new PlayerProgressForwardListener(this));
        qhvcPlayer.prepareAsync();
    }

    /**
     * Returns false both when no player exists and when the query throws.
     */
    public boolean isPaused() {
        if (qhvcPlayer != null) {
            try {
                return qhvcPlayer.isPaused();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Falls back to false in the same way as isPaused.
     */
    public boolean isPlaying() {
        if (qhvcPlayer != null) {
            try {
                return qhvcPlayer.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void pause() {
        if (qhvcPlayer != null) {
            try {
                qhvcPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only calls release on the player, without the other steps of releasePlayer.
     */
    public void release() {
        if (qhvcPlayer != null) {
            try {
                qhvcPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void seekTo(int ms) {
        if (qhvcPlayer != null) {
            try {
                qhvcPlayer.seekTo(ms);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void seekTo(int ms, boolean fast) {
        if (qhvcPlayer != null) {
            try {
                qhvcPlayer.seekTo(ms, fast);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (qhvcPlayer != null) {
            try {
                qhvcPlayer.setScreenOnWhilePlaying(screenOn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when a player exists and start did not throw.
     */
    public boolean start() {
        if (qhvcPlayer != null) {
            try {
                qhvcPlayer.start();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void stop() {
        if (qhvcPlayer != null) {
            try {
                qhvcPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Owner callback; VideoPreparedListener calls onPrepared after the duration and size are
     * cached.
     */
    public interface PlayerCallback {
        void onPrepared();

        void onProgressChange(int cur, int total, int percent);

        void onCompletion(int status);
    }
}
