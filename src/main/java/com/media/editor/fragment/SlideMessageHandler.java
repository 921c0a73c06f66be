package com.media.editor.fragment;

import android.view.View;

import com.media.editor.helper.DelayedShowTask;

/**
 * Shows the audio preview's loading cover when saving takes longer than the delay.
 */
class SlideMessageHandler extends DelayedShowTask {
    final FragmentAudioExtractPreview preview;

    SlideMessageHandler(FragmentAudioExtractPreview preview) {
        this.preview = preview;
    }

    @Override
    public void show() {
        markShown();
        preview.loadingRoot.setVisibility(View.VISIBLE);
        preview.loadingView.setVisibility(View.VISIBLE);
    }
}
