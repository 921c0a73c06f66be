/*
 * Click handler that cancels the new pixelation fragment, passing false as its only argument.
 */
package com.media.editor.material.audio;

import android.view.View;

class PixelationNewCancelClick implements View.OnClickListener {
    final PixelationNewFragment fragment;

    PixelationNewCancelClick(PixelationNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancel(false);
    }
}
