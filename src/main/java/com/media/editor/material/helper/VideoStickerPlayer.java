/*
 * Plays one sticker's time range in the editor preview through PlayerLayoutControler, looping it
 * until stopped or until a loop limit runs out. play() reads the range from the sticker, pauses,
 * seeks to the start and posts a delayed start. The preview callbacks then pull playback back
 * whenever progress leaves the range. Tasks posted on MainThreadHandler read and write the
 * package-visible fields later, so state set here is read by those tasks after a delay. Nothing
 * plays unless a controller, a sticker and enable() are all in place.
 */
package com.media.editor.material.helper;

import com.media.editor.helper.AuxHelper;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;

import common.MainThreadHandler;

public class VideoStickerPlayer {
    public BaseSticker sticker;
    PlayerLayoutControler plController;
    long startTime;
    private long endTime;
    private long totalDuration;
    private boolean playing = false;
    /**
     * -1 means no position is stored; play() then uses startTime.
     */
    long seekPosition = -1L;
    public boolean enabled = false;
    public boolean keepSeek = false;
    /** Set while the sticker panel is the visible page. */
    public boolean stickerVisibleHint = false;
    /** Set while the sticker is hidden from the preview. */
    public boolean stickerHidden = false;
    public boolean seekAfterPause = true;
    /** Set by the editor when it stops the preview to move the timeline. */
    public boolean stopped;
    /**
     * -1 means loop without limit; otherwise it is the number of passes before pausing, copied to
     * remainingLoops by enable().
     */
    public int loopCount = -1;
    private int remainingLoops = this.loopCount;
    PlaybackListener listener;

    private boolean isReady() {
        return (this.plController == null || this.sticker == null || !this.enabled) ? false : true;
    }

    private void play() {
        if (!this.enabled) {
            return;
        }
        this.playing = true;
        if (!isReady()) {
            return;
        }
        this.startTime = this.sticker.getStartTime();
        this.endTime = this.startTime + this.sticker.getDuration();
        this.totalDuration = this.plController.getDuration();
        // A position stored by playFrom is kept; otherwise it defaults to the range start.
        if (this.seekPosition < 0) {
            this.seekPosition = this.startTime;
        }
        this.plController.dealStartPause();
        this.plController.seekTo(this.startTime);
        // Playback starts 200 ms later in PlayStartTask, after the pause and seek.
        MainThreadHandler.postDelayed(new PlayStartTask(this), 200L);
    }

    private void reset() {
        this.playing = false;
        this.seekPosition = -1L;
        this.startTime = 0L;
        this.endTime = 0L;
        this.totalDuration = 0L;
        this.enabled = false;
        this.keepSeek = false;
        this.seekAfterPause = true;
        this.loopCount = -1;
        this.remainingLoops = this.loopCount;
    }

    public void playFrom(long position, PlaybackListener playbackListener) {
        // Zero or negative positions keep whatever seekPosition already holds.
        if (position > 0) {
            this.seekPosition = position;
        }
        this.listener = playbackListener;
        play();
    }

    public void playWithListener(PlaybackListener playbackListener) {
        stopAndSeek(true, playbackListener);
    }

    public void setController(PlayerLayoutControler playerLayoutControler) {
        this.plController = playerLayoutControler;
    }

    public void setSticker(BaseSticker baseSticker) {
        this.sticker = baseSticker;
    }

    public void stopAndSeek(boolean turnOn, PlaybackListener listener) {
        this.enabled = false;
        this.playing = false;
        if (this.plController == null) {
            return;
        }
        this.plController.dealStartPause();
        // The seek and listener.stop run 60 ms later in SeekStopTask, and only when turnOn is
        // true.
        MainThreadHandler.postDelayed(new SeekStopTask(this, turnOn, listener), 60L);
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public void enable() {
        this.enabled = true;
        // loopCount must be set before this call, since remainingLoops takes its copy only here
        // and in reset().
        this.remainingLoops = this.loopCount;
    }

    public void togglePlay() {
        if (!isReady()) {
            return;
        }
        // A false answer from AuxHelper for the 1000 ms interval ends the call with no change.
        if (!AuxHelper.getInstance().isIntervalElapsed(1000L)) {
            return;
        }
        if (!this.playing) {
            play();
            return;
        }
        stop();
        play();
    }

    public void onPreviewError(int what) {
        if (!isReady()) {
            return;
        }
        // Retries playback 100 ms after any error; the code in what is not inspected.
        MainThreadHandler.postDelayed(new PlayRetryTask(this), 100L);
    }

    public void onPreviewPaused() {
        if (!isReady()) {
        }
    }

    public void onPreviewStarted() {
        if (!isReady() || this.plController.isClickPlay) {
            return;
        }
        // A start more than 50 ms from startTime is pulled back. For example, current 1080 with
        // start 1000 differs by 80 and seeks; 1030 does not.
        if (Math.abs(this.plController.getCurrentTime() - this.startTime) > 50) {
            this.plController.seekTo(this.startTime);
        }
    }

    public void onPreviewStoped() {
        if (!isReady()) {
            return;
        }
        MainThreadHandler.postDelayed(new PlayResumeTask(this), 100L);
    }

    public void onPreviewUpdateProgress(int duration, long currentTime) {
        if (!isReady() || this.endTime <= 0) {
            return;
        }
        // Progress is checked 40 ms ahead. With startTime 1000 and endTime 3000, currentTime 2965
        // becomes 3005 and triggers the loop, as does 900, since 940 < 1000.
        long currentTime2 = currentTime + 40;
        if (currentTime2 >= this.endTime || currentTime2 >= this.totalDuration || currentTime2 < this.startTime) {
            // With a limit, each out-of-range update decrements remainingLoops. At zero it pauses,
            // and 100 ms later it seeks and reports seekPosition. Before zero, it seeks back to
            // startTime and plays the range again.
            if (this.loopCount != -1) {
                this.remainingLoops--;
                if (this.remainingLoops <= 0) {
                    pause();
                    MainThreadHandler.postDelayed(new SeekCallbackTask(this), 100L);
                    return;
                }
            }
            // Seek back to startTime, pause, then play again.
            this.playing = false;
            this.plController.seekTo(this.startTime);
            this.plController.dealStartPause();
            this.playing = true;
            this.plController.dealStartPlay();
        }
    }

    public void pause() {
        this.enabled = false;
        this.playing = false;
        PlayerLayoutControler playerLayoutControler = this.plController;
        if (playerLayoutControler == null) {
            return;
        }
        playerLayoutControler.dealStartPause();
    }

    public void stop() {
        this.enabled = false;
        this.playing = false;
        // reset() also clears seekPosition, keepSeek, loopCount and the range before the delayed
        // ResetSeekTask runs 10 ms later.
        reset();
        PlayerLayoutControler playerLayoutControler = this.plController;
        if (playerLayoutControler == null) {
            return;
        }
        playerLayoutControler.dealStartPause();
        MainThreadHandler.postDelayed(new ResetSeekTask(this), 10L);
    }

    public interface PlaybackListener {
        void onPlayStartAt(long seekPosition);

        void stop(long startTime);
    }
}
