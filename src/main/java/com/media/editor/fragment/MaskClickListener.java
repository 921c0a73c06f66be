/*
 * Hides the frame-slide page's mask on a tap; the mask has no other click action here.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * A tap on the mask hides it.
 */
class MaskClickListener implements View.OnClickListener {
    final Fragment_FrameSlide fragment;

    MaskClickListener(Fragment_FrameSlide fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.setMaskVisible(false);
    }
}
