package com.media.editor.fragment;

import com.media.editor.view.SubtitleView;

/**
 * Hides the sticker borders shown while the editor opened.
 */
class SubtitleBorderRunnable implements Runnable {
    final Fragment_Edit fragment;

    SubtitleBorderRunnable(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SubtitleView.showBorder = false;
        fragment.mSubtitleView.invalidate();
    }
}
