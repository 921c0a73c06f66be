/*
 * Handles play-state changes for the search dialog, matching the category fragment's callback. For
 * tracks with mtype 1, it sends BaseHttp.submitMusicTask with an end second and a duration counted
 * from the track's start offset. onPlayStart reports on previousBean when it differs from
 * currentMusic, then starts playback. Pause and stop report on currentMusic, mark it paused, and
 * call resetState. Each report also needs a non-null context for dip2px and sits inside a try, so
 * an error is only printed.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.http.BaseHttp;
import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;
import com.media.editor.util.DensityUtil;

class SearchDialogPlayCallback implements PlayStateListener {
    final Fragment_Music_Search_Dialog searchDialog;

    SearchDialogPlayCallback(Fragment_Music_Search_Dialog dialog) {
        this.searchDialog = dialog;
    }

    @Override
    public void onPlayStart() {
        int endTime = 0;
        Fragment_Music_Search_Dialog targetDialog;
        if (this.searchDialog.mMediaPlayer != null) {
            targetDialog = this.searchDialog;
            // The position is read before startPlay runs. Integer division happens first, so 4999
            // ms gives 4.
            endTime = (int) Math.ceil((double) (targetDialog.mMediaPlayer.getCurrentPosition() / 1000));
        }

        int endTimeInEndOne = endTime;
        this.searchDialog.startPlay();
        try {
            // No report is sent when previousBean is null, equals currentMusic, is not mtype 1, or
            // the dialog has no context.
            if (this.searchDialog.previousBean != null && 
                !this.searchDialog.previousBean.equals(this.searchDialog.currentMusic) && 
                this.searchDialog.previousBean.getMtype() == 1 && 
                this.searchDialog.mMediaPlayer != null && 
                this.searchDialog.getContext() != null) {
                
                // startTime is an offset on a 540dp wide track, scaled to the duration in seconds
                int startTimeInEndOne = (int) Math.ceil(
                    (double) this.searchDialog.previousBean.startTime / 
                    (double) DensityUtil.dip2px(this.searchDialog.getContext(), 540.0f) * 
                    (double) Integer.parseInt(this.searchDialog.previousBean.getDuration())
                );
                
                // Example: an end second of 30 with a start offset of 12 reports a duration of 18.
                int playDurationInEndOne = endTimeInEndOne - startTimeInEndOne;
                BaseHttp.submitMusicTask(
                    this.searchDialog.previousBean, 
                    endTimeInEndOne, 
                    playDurationInEndOne
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayPause() {
        if (this.searchDialog.currentMusic != null) {
            // currentMusic is marked paused whether or not a report is sent.
            this.searchDialog.currentMusic.state = PlayState.pause;
        }
        try {
            if (this.searchDialog.currentMusic != null && 
                this.searchDialog.currentMusic.getMtype() == 1 && 
                this.searchDialog.mMediaPlayer != null && 
                this.searchDialog.getContext() != null) {
                
                int endTimeInEndOne = (int) Math.ceil(
                    (double) (this.searchDialog.mMediaPlayer.getCurrentPosition() / 1000)
                );
                // Example: startTime 270 px on a 1620 px track of 180 s gives ceil(30) = 30.
                int startTimeInEndOne = (int) Math.ceil(
                    (double) this.searchDialog.currentMusic.startTime / 
                    (double) DensityUtil.dip2px(this.searchDialog.getContext(), 540.0f) * 
                    (double) Integer.parseInt(this.searchDialog.currentMusic.getDuration())
                );
                
                int playDurationInEndOne = endTimeInEndOne - startTimeInEndOne;
                BaseHttp.submitMusicTask(
                    this.searchDialog.currentMusic, 
                    endTimeInEndOne, 
                    playDurationInEndOne
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // resetState runs after the try, so it happens even when the report throws.
        this.searchDialog.resetState();
    }

    @Override
    public void onPlayStop() {
        if (this.searchDialog.currentMusic != null) {
            this.searchDialog.currentMusic.state = PlayState.pause;
            // Stop also clears the loading indicator, which pause leaves as it is.
            MusicItemViewUtil.stopLoading(this.searchDialog.currentMusic.mainViewHolder);
        }
        try {
            if (this.searchDialog.currentMusic != null && 
                this.searchDialog.currentMusic.getMtype() == 1 && 
                this.searchDialog.mMediaPlayer != null && 
                this.searchDialog.getContext() != null) {
                
                int endTimeInEndOne = (int) Math.ceil(
                    (double) (this.searchDialog.mMediaPlayer.getCurrentPosition() / 1000)
                );
                int startTimeInEndOne = (int) Math.ceil(
                    (double) this.searchDialog.currentMusic.startTime / 
                    (double) DensityUtil.dip2px(this.searchDialog.getContext(), 540.0f) * 
                    (double) Integer.parseInt(this.searchDialog.currentMusic.getDuration())
                );
                
                int playDurationInEndOne = endTimeInEndOne - startTimeInEndOne;
                BaseHttp.submitMusicTask(
                    this.searchDialog.currentMusic, 
                    endTimeInEndOne, 
                    playDurationInEndOne
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reset comes last because the report above reads the player's current position.
        this.searchDialog.resetState();
    }
}
