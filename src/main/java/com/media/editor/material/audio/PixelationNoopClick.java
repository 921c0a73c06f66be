/*
 * Empty click handler for the pixelation fragment; taps on its view end here.
 */
package com.media.editor.material.audio;

import android.view.View;

class PixelationNoopClick implements View.OnClickListener {
    final PixelationFragment fragment;

    PixelationNoopClick(PixelationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
