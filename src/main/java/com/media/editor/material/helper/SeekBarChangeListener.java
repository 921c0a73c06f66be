/*
 * Passes seek bar events to the helper's views and then to the caller's ProgressChangeListener.
 * Each change sets both labels to progress plus minProgress, re-centers them, calls the caller and
 * only then resizes the filled bar. Dragging shows percentLabel and hides thumbLabel; releasing
 * swaps them back before forwarding the stop.
 */
package com.media.editor.material.helper;

import android.view.View;
import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final FocusLevelSeekHelper helper;
    final FocusLevelSeekHelper.ProgressChangeListener callback;

    SeekBarChangeListener(FocusLevelSeekHelper focusLevelSeekHelper,
                          FocusLevelSeekHelper.ProgressChangeListener progressChangeListener) {
        helper = focusLevelSeekHelper;
        callback = progressChangeListener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // With minProgress 0 the text is the raw progress; for example, 37 shows "37".
        String percent = (progress + helper.minProgress) + "";
        helper.percentLabel.setText(percent);
        helper.thumbLabel.setText(percent);
        helper.updateThumbPosition();
        if (callback != null) {
            callback.onProgressChanged(seekBar, progress, fromUser);
        }
        helper.updateProgressView();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        helper.percentLabel.setVisibility(View.VISIBLE);
        helper.thumbLabel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        helper.percentLabel.setVisibility(View.INVISIBLE);
        helper.thumbLabel.setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.onStopTrackingTouch(seekBar);
        }
    }
}
