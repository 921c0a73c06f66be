/*
 * Each constructor fills exactly one of the two targets and leaves the other null. A click
 * forwards to whichever target was given.
 */
package com.media.editor.material.audio;

import android.view.View;

/**
 * Play button of the wave panels: toggles playback of the clip range.
 */
class PlayClickListener implements View.OnClickListener {
    final AudioWaveLinearLayout waveLayout;
    final VolumeWaveView waveView;

    PlayClickListener(AudioWaveLinearLayout waveLayout) {
        this.waveLayout = waveLayout;
        this.waveView = null;
    }

    PlayClickListener(VolumeWaveView waveView) {
        this.waveLayout = null;
        this.waveView = waveView;
    }

    @Override
    public void onClick(View v) {
        // The wave layout takes precedence; if it is null, the click goes to `waveView`, which
        // must then be non-null.
        if (waveLayout != null) {
            waveLayout.dealPlayer(false);
        } else {
            waveView.dealPlayer(false);
        }
    }
}
