/*
 * Shared playback state for the audio preview and trim screens: duration, a playable flag, the
 * play button and its icon, a VideoPlayerManager and the MediaPlayer a subclass gets from it.
 * start and pause keep four things in step: the MediaPlayer, the icon, the manager's playing flag
 * and an optional PlayPauseListener. Both do nothing until playable is true and a MediaPlayer
 * exists. The fragment pauses in onPause and releases the manager in onDestroy.
 */
package com.media.editor.fragment;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.helper.VideoPlayerManager;

/**
 * audio preview, trim基类
 */

public class FragmentAudioExtratBase extends Fragment {
    /**
     * audio duration
     */
    protected long duration;

    /**
     * 是否可以播放
     */
    protected boolean playable = false;

    protected ImageView ivPlay;//播放按钮

    /**
     * 播放图标
     */
    protected int playIconRes = R.drawable.icon_play_grey;

    /**
     * 播放时间显示
     */
    protected TextView timePlayText;

    /**
     * 播放类
     */
    protected VideoPlayerManager audioPlayer;

    /**
     * Assigned by a subclass, as the preview screen does from preparePlayer; start and pause
     * ignore calls while it is null.
     */
    protected MediaPlayer mMediaPlayer;

    /**
     * error listener
     */
    MediaPlayer.OnErrorListener errorListener = new PlayerErrorListener(this);

    /**
     * Prepare listener
     */
    MediaPlayer.OnPreparedListener prepareListenr = new PlayerPreparedListener(this);

    MediaPlayer.OnCompletionListener completionListener = new PlayerCompletionListener(this);

    protected void setupPlayButton() {
        ivPlay.setOnClickListener(new PlayButtonClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on audioPlayer having been created during the subclass's view setup.
        audioPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    /**
     * 停止
     */
    protected void pause() {
        if (playable && mMediaPlayer != null) {
            // The manager's own playing flag decides whether to pause, and the next lines keep
            // that flag in step with the MediaPlayer.
            if (audioPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            ivPlay.setImageResource(R.drawable.icon_play_grey);
            playIconRes = R.drawable.icon_play_grey;
            audioPlayer.setPlaying(false);
            if (this.playPauseListener!=null){
                this.playPauseListener.pause();
            }
        }
    }

    /**
     * 播放
     */

    protected void start() {
        if (playable && mMediaPlayer != null) {
            if (!audioPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
            ivPlay.setImageResource(R.drawable.icon_pause_grey);
            playIconRes = R.drawable.icon_pause_grey;
            audioPlayer.setPlaying(true);
            if (this.playPauseListener!=null){
                // The listener is told about play and pause only when the state change actually
                // passed the playable check.
                this.playPauseListener.start();
            }
        }
    }
    private PlayPauseListener playPauseListener;
    public void setOnStartPlayPauseListener(PlayPauseListener listener){
      this.playPauseListener = listener;
    }
    public interface PlayPauseListener{
        void start();
        void pause();
    }
}
