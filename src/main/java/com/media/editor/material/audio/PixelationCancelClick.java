/*
 * Cancels the pixelation fragment on click, passing false, whereas the runnable variant passes
 * true.
 */
package com.media.editor.material.audio;

import android.view.View;

class PixelationCancelClick implements View.OnClickListener {
    final PixelationFragment fragment;

    PixelationCancelClick(PixelationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancel(false);
    }
}
