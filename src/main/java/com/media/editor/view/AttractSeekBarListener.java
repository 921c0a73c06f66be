/*
 * Passes the SeekBar's callbacks on to the owning AttractSeekBar's changeListener, first storing
 * the latest progress and whether the user caused it. A user drag that lands inside the window
 * targetMin..targetMax, but not on targetValue itself, is replaced by setProgress(targetValue),
 * and the listener is not told about the raw value.
 */
package com.media.editor.view;

import android.widget.SeekBar;

class AttractSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final AttractSeekBar attractSeekBar;

    AttractSeekBarListener(AttractSeekBar attractSeekBar) {
        this.attractSeekBar = attractSeekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        attractSeekBar.currentProgress = progress;
        attractSeekBar.fromUser = fromUser;
        // A drag into the window around the target snaps onto it.
        if (fromUser && progress != attractSeekBar.targetValue
                && progress >= attractSeekBar.targetMin && progress <= attractSeekBar.targetMax) {
            // Example: with target 50 and window 45..55, a drag to 47 calls setProgress(50) and
            // returns, so 47 is never forwarded.
            attractSeekBar.setProgress(attractSeekBar.targetValue);
            return;
        }
        if (attractSeekBar.changeListener != null) {
            // Reports attractSeekBar.getProgress() rather than the raw argument.
            attractSeekBar.changeListener.onProgressChanged(seekBar, attractSeekBar.getProgress(), fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (attractSeekBar.changeListener != null) {
            attractSeekBar.changeListener.onStartTracking(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (attractSeekBar.changeListener != null) {
            attractSeekBar.changeListener.onStopTracking(seekBar);
        }
    }
}
