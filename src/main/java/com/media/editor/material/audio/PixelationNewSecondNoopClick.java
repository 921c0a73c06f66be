/*
 * A second empty click handler for the new pixelation fragment, which absorbs taps without acting
 * on them.
 */
package com.media.editor.material.audio;

import android.view.View;

class PixelationNewSecondNoopClick implements View.OnClickListener {
    final PixelationNewFragment fragment;

    PixelationNewSecondNoopClick(PixelationNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
