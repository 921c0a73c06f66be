/*
 * Wraps one shared MediaPlayer behind a singleton with chained setters. prepare() creates the
 * player and attaches PreparedListener, CompletionListener and ErrorListener, which pass events to
 * the callback set here. play() then resets, loads, prepares and starts the player synchronously.
 * stop() releases the player and nulls it, so prepare() must run again before the next play().
 */
package com.media.editor.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;

import java.io.IOException;

public class PlayerHelper {

    private static final String TAG = "MediaPlayerHelper";
    /**
     * Read by CompletionListener; null before prepare() and after stop().
     */
    MediaPlayer mMediaPlayer;
    /**
     * Stored here and read by CompletionListener; it is never passed to MediaPlayer.setLooping.
     */
    boolean looping;
    PlayerCallback callback;
    private static PlayerHelper tagPlayer;
    /** Set when the user starts or pauses playback by hand. */
    private static boolean playAction;

    public static void markPlayAction(boolean action) {
        playAction = action;
    }


    /**
     * Either requests transient music-stream focus with a new AudioFocusListener or abandons
     * focus. Returns true only when AudioManager answers AUDIOFOCUS_REQUEST_GRANTED, and false
     * when no AudioManager is available.
     */
    public static boolean setAudioFocus(boolean setFocus) {
        AudioManager am = (AudioManager) MediaApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        boolean focusResult = false;
        if (am == null) {
            return false;
        }
        if (setFocus) {
            int result = am.requestAudioFocus(new AudioFocusListener(),
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                focusResult = true;
            }
        } else {
            int result = am.abandonAudioFocus(null);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                focusResult = true;
            }
        }
        return focusResult;
    }

    /**
     * Created on the first call and returned on every later call; no locking is used.
     */
    public static PlayerHelper getInstance() {
        if (tagPlayer == null) {
            tagPlayer = new PlayerHelper();
        }
        return tagPlayer;
    }


    public PlayerHelper setCallback(PlayerCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * An existing player is reused, but each call attaches fresh listener objects that replace the
     * earlier ones.
     */
    public PlayerHelper prepare() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.setOnPreparedListener(new PreparedListener(this));
        mMediaPlayer.setOnCompletionListener(new CompletionListener(this));
        mMediaPlayer.setOnErrorListener(new ErrorListener(this));
        return this;
    }


    public PlayerHelper startPlayback() {
        if (mMediaPlayer == null) {
            return this;
        }
        mMediaPlayer.start();
        return this;
    }

    public PlayerHelper setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public void play(String uri) {
        try {
            CourseLogger.info("wjw02", "MediaPlayerHelper-play-uri->" + uri);
            setAudioFocus(true);
            // Requires prepare() since the last stop(), because mMediaPlayer is used directly
            // here. reset() returns the player to idle so that a new data source can be set from
            // any earlier state.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(uri);
            // The synchronous prepare blocks the calling thread until the source is ready, and
            // playback then starts at once.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void stop() {
        if (mMediaPlayer == null) {
            return;
        }

        // A released player cannot be reused, so the field is nulled and prepare() builds a new
        // one.
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    public interface PlayerCallback {

        void onPrepared(MediaPlayer mp);

        void onError(MediaPlayer mp, int what, int extra);

        void onCompletion(MediaPlayer mp);
    }



}
