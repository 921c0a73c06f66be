/*
 * Another empty click handler for the pixelation fragment that consumes taps and does nothing.
 */
package com.media.editor.material.audio;

import android.view.View;

class PixelationSecondNoopClick implements View.OnClickListener {
    final PixelationFragment fragment;

    PixelationSecondNoopClick(PixelationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
