/*
 * Empty click handler for the new pixelation fragment; it makes a view clickable and does nothing.
 */
package com.media.editor.material.audio;

import android.view.View;

class PixelationNewNoopClick implements View.OnClickListener {
    final PixelationNewFragment fragment;

    PixelationNewNoopClick(PixelationNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
