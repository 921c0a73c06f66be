/*
 * Each click hands the held preview page to FragmentNavigator.pop. The clicked view is not used.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Leaves the audio extract preview.
 */
class PreviewBackClickListener implements View.OnClickListener {
    final FragmentAudioExtractPreview preview;

    PreviewBackClickListener(FragmentAudioExtractPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.pop(preview);
    }
}
