/*
 * Reports seek bar progress changes to the seek fragment's callback, whether from user drags or
 * set in code, and records the latest value in currentProcess.
 */
package com.media.editor.material.newlut;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final IndependentSeekFragment fragment;

    SeekBarChangeListener(IndependentSeekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no callback the progress is not recorded either, so currentProcess keeps its
        // previous value.
        if (fragment.callback == null) {
            return;
        }
        fragment.currentProcess = progress;
        fragment.callback.onSeekProgress(fragment.itemIndex, progress, seekBar.getMax(), fragment.selectAll);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
