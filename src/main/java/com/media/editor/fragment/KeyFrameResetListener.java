package com.media.editor.fragment;

import android.util.Log;

import com.media.editor.view.frameslide.NewStickerSlideView;

/**
 * Set while keyframe mode is open. A reset on the slide view forwards to the fragment's
 * updateKeyFrameState.
 */
class KeyFrameResetListener implements NewStickerSlideView.StickerSlideResetListener {
    final PipEditListener owner;

    KeyFrameResetListener(PipEditListener pipEditListener) {
        owner = pipEditListener;
    }

    @Override
    public void reset() {
        Log.d("ssssss", "reset: ");
        owner.owner.updateKeyFrameState();
    }
}
