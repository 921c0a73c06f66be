/*
 * Maps the waveform's horizontal scroll offset to a time between the fragment's start and end
 * times, and seeks the edit fragment there if one is attached.
 */
package com.media.editor.material.speed;

import com.media.editor.material.audio.slow.WaveHorizontalScrollView;

class AudioWaveScrollListener implements WaveHorizontalScrollView.ScrollListener {
    final AudioSpeedFragment fragment;

    AudioWaveScrollListener(AudioSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(int scrollX, boolean bHuman) {
        // Example: scrollX 50 of a 200-pixel wave over 1000 to 5000 gives 0.25 × 4000 + 1000 =
        // 2000.
        long currentPosition = (long) ((scrollX * 1.0f / fragment.totalWaveWidth) * (fragment.endTime - fragment.startTime) + fragment.startTime);
        if (fragment.editFragment != null) {
            fragment.editFragment.seekTo(currentPosition);
        }
    }
}
