/*
 * Handles play-state changes for the category fragment and, for tracks with mtype 1, reports
 * listening through BaseHttp.submitMusicTask. Each report sends an end second and a play duration
 * counted from the track's start offset. onPlayStart reports on pendingBean, the track that was
 * playing before the last selection, then starts the new one. Pause and stop report on
 * playingBean, mark it paused and release the player. Each report sits inside a try, so a failure
 * never blocks starting or releasing.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.http.BaseHttp;
import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;
import com.media.editor.util.DensityUtil;

class MusicTypePlayCallback implements PlayStateListener {
    final Fragment_Music_Type musicTypeFragment;

    MusicTypePlayCallback(Fragment_Music_Type type) {
        this.musicTypeFragment = type;
    }

    @Override
    public void onPlayStart() {
        int endSecond = 0;
        int startSecond = 0;
        Fragment_Music_Type type;
        if (this.musicTypeFragment.mMediaPlayer != null) {
            type = this.musicTypeFragment;
            // The position is read before startPlay runs. The division is integer division done
            // before the cast, so 12900 ms gives 12 and ceil leaves 12.
            endSecond = (int) Math.ceil((double) (type.mMediaPlayer.getCurrentPosition() / 1000));
        }
        int currentPosSecond = endSecond;
        this.musicTypeFragment.startPlay();
        try {
            // No report is sent when nothing was playing before, when the same track is chosen
            // again, or when the earlier track is not mtype 1.
            if (this.musicTypeFragment.pendingBean != null &&
                !this.musicTypeFragment.pendingBean.equals(this.musicTypeFragment.playingBean) &&
                this.musicTypeFragment.pendingBean.getMtype() == 1 &&
                this.musicTypeFragment.mMediaPlayer != null) {
                
                // startTime is an offset on a 540dp wide track, scaled to the duration in seconds
                startSecond = (int) Math.ceil((double) this.musicTypeFragment.pendingBean.startTime /
                    (double) DensityUtil.dip2px(this.musicTypeFragment.getContext(), 540.0f) *
                    (double) Integer.parseInt(this.musicTypeFragment.pendingBean.getDuration()));
                // Example: an end second of 60 with a start offset of 50 reports a duration of 10.
                int playDuration = currentPosSecond - startSecond;
                BaseHttp.submitMusicTask(this.musicTypeFragment.pendingBean, currentPosSecond, playDuration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayPause() {
        // The state changes to pause even when no report is sent.
        if (this.musicTypeFragment.playingBean != null) {
            this.musicTypeFragment.playingBean.state = PlayState.pause;
        }
        int endSecond = 0;
        int startSecond = 0;
        try {
            if (this.musicTypeFragment.playingBean != null &&
                this.musicTypeFragment.playingBean.getMtype() == 1 &&
                this.musicTypeFragment.mMediaPlayer != null) {

                endSecond = (int) Math.ceil((double) (this.musicTypeFragment.mMediaPlayer.getCurrentPosition() / 1000));
                // Example: startTime 405 px on a 540dp track of 1620 px, with a duration of 200 s,
                // gives ceil(0.25 × 200) = 50.
                startSecond = (int) Math.ceil((double) this.musicTypeFragment.playingBean.startTime /
                    (double) DensityUtil.dip2px(this.musicTypeFragment.getContext(), 540.0f) *
                    (double) Integer.parseInt(this.musicTypeFragment.playingBean.getDuration()));
                int playDuration = endSecond - startSecond;
                // A non-numeric duration makes parseInt throw; the catch only prints it, so
                // nothing is sent.
                BaseHttp.submitMusicTask(this.musicTypeFragment.playingBean, endSecond, playDuration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // releasePlayer always runs after the attempt to report.
        this.musicTypeFragment.releasePlayer();
    }

    @Override
    public void onPlayStop() {
        // Unlike pause, stop also clears the loading indicator on the item's view holder.
        if (this.musicTypeFragment.playingBean != null) {
            this.musicTypeFragment.playingBean.state = PlayState.pause;
            MusicItemViewUtil.stopLoading(this.musicTypeFragment.playingBean.mainViewHolder);
        }
        int endSecond = 0;
        try {
            if (this.musicTypeFragment.playingBean != null &&
                this.musicTypeFragment.playingBean.getMtype() == 1 &&
                this.musicTypeFragment.mMediaPlayer != null) {

                endSecond = (int) Math.ceil((double) (this.musicTypeFragment.mMediaPlayer.getCurrentPosition() / 1000));
                int startSecond = (int) Math.ceil(
                    (double) this.musicTypeFragment.playingBean.startTime /
                    (double) DensityUtil.dip2px(this.musicTypeFragment.getContext(), 540.0f) *
                    (double) Integer.parseInt(this.musicTypeFragment.playingBean.getDuration()));
                int playDuration = endSecond - startSecond;
                BaseHttp.submitMusicTask(this.musicTypeFragment.playingBean, endSecond, playDuration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The player is released only after the report, which reads its current position.
        this.musicTypeFragment.releasePlayer();
    }
}
