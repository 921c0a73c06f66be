/*
 * Multi joint click handler that passes every tap to clickRemoveWatermark; the clicked view itself
 * is not used.
 */
package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Starts removing the watermark.
 */
class MultiJointWatermarkClickListener implements View.OnClickListener {
    final Fragment_MultiJoint fragment;

    MultiJointWatermarkClickListener(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.clickRemoveWatermark();
    }
}
