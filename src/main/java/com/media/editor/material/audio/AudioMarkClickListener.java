package com.media.editor.material.audio;

import android.view.View;

/**
 * Mark button: adds a mark at the wave position under the centre line.
 */
class AudioMarkClickListener implements View.OnClickListener {
    final AudioMarkDialogFragment fragment;

    AudioMarkClickListener(AudioMarkDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.waveLayout != null) {
            fragment.waveLayout.waveView.mark();
            fragment.waveLayout.waveView.invalidate();
        }
    }
}
