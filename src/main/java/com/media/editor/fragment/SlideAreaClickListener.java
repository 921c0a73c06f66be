package com.media.editor.fragment;

import android.view.View;

/**
 * A tap on the free track area drops the sticker selection.
 */
class SlideAreaClickListener implements View.OnClickListener {
    final Fragment_FrameSlide fragment;

    SlideAreaClickListener(Fragment_FrameSlide fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.clearStickerSelection();
    }
}
