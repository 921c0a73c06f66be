package com.media.editor.fragment;

import android.view.View;

/**
 * With no subtitle style chosen, the subtitle and its frame leave the preview.
 */
class RecordSubtitleClearRunnable implements Runnable {
    final Fragment_Record fragment;

    RecordSubtitleClearRunnable(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.subtitleView.showPartialText("");
        fragment.subtitleView.setVisibility(View.INVISIBLE);
        fragment.clearEffectFrame();
    }
}
