/*
 * Split screen click handler that sends every tap on to clickRemoveWatermark; the clicked view
 * itself is ignored.
 */
package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Starts removing the watermark.
 */
class SplitScreenWatermarkClickListener implements View.OnClickListener {
    final Fragment_SplitScreen fragment;

    SplitScreenWatermarkClickListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.clickRemoveWatermark();
    }
}
