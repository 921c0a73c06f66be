package com.media.editor.fragment;

import android.view.View;

/**
 * The play button of a preview (the effect strip's player, or the audio preview screens): plays
 * when paused and pauses when playing.
 */
class PlayButtonClickListener implements View.OnClickListener {
    final Fragment_VisualEffectAxis effectAxis;
    final FragmentAudioExtratBase audioPreview;

    PlayButtonClickListener(Fragment_VisualEffectAxis effectAxis) {
        this.effectAxis = effectAxis;
        this.audioPreview = null;
    }

    PlayButtonClickListener(FragmentAudioExtratBase audioPreview) {
        this.effectAxis = null;
        this.audioPreview = audioPreview;
    }

    @Override
    public void onClick(View view) {
        if (effectAxis != null) {
            effectAxis.togglePlayer(false);
        } else if (audioPreview.audioPlayer != null && audioPreview.audioPlayer.isPlaying()) {
            audioPreview.pause();
        } else {
            audioPreview.start();
        }
    }
}
