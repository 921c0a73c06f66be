package com.media.editor.fragment;

import android.graphics.Bitmap;

import com.media.editor.uiInterface.editor_context;

/**
 * Hands the frame grabbed for the clip's scale editor to the fragment with its position.
 */
class VideoFrameCallback implements Runnable {
    final Fragment_Edit fragment;
    final int position;

    VideoFrameCallback(Fragment_Edit fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.onFrameCaptured(position, (Bitmap) editor_context.getInstance().getThumbTask().getResult());
    }
}
