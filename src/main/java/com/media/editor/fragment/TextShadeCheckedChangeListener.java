/*
 * Listener for the text watermark's shadow switch; any toggle asks the watermark fragment to
 * redraw.
 */
package com.media.editor.fragment;

import android.widget.CompoundButton;

/**
 * The text watermark's shadow switch; the watermark is redrawn.
 */
class TextShadeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final Fragment_packaging_water_mark fragment;

    TextShadeCheckedChangeListener(Fragment_packaging_water_mark fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The new checked state is not passed on; only the redraw is requested.
        fragment.notifyWatermarkChanged();
    }
}
