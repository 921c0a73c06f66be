/*
 * Reports a size change to the style listener only when the user lets go of the seek bar.
 */
package com.media.editor.material.fragment;

import android.widget.SeekBar;

class StyleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final FragmentProgressItemStyle style;

    StyleSeekBarChangeListener(FragmentProgressItemStyle fragmentProgressItemStyle) {
        this.style = fragmentProgressItemStyle;
    }

    /**
     * Intermediate values while dragging are ignored, so the listener gets one call for each drag.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // The final progress is passed as it is, without the plus-one used by the label formatter.
        // The dirty flag is set only when a listener exists.
        if (this.style.styleListener != null) {
            this.style.styleListener.onSizeChanged(progress);
            this.style.state.dirty = true;
        }
    }
}
