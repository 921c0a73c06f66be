package com.media.editor.material.audio;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Confirm button: turns the mark dots (wave pixels) back into audio times, reports them in order
 * and leaves the screen.
 */
class AudioMarkConfirmListener implements View.OnClickListener {
    final AudioMarkDialogFragment fragment;

    AudioMarkConfirmListener(AudioMarkDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AudioWaveLinearLayout layout = fragment.waveLayout;
        if (layout != null && fragment.callback != null) {
            List<Long> times = new ArrayList<>();
            List<Integer> points = layout.waveView.markPoints;
            int waveWidth = layout.waveView.waveWidth;
            if (points != null && waveWidth > 0) {
                // Inverse of refreshWave: x = waveWidth * (time - playoffTime) / duration.
                long duration = layout.endTime - layout.startTime;
                for (Integer x : points) {
                    times.add(layout.playoffTime + (long) ((float) x / waveWidth * duration));
                }
                Collections.sort(times);
            }
            fragment.callback.onMarksChanged(times);
        }
        fragment.saveAndDismiss();
    }
}
