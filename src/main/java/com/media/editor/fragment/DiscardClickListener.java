package com.media.editor.fragment;

import android.view.View;

/**
 * Gives up the extracted audio without saving it and leaves the preview.
 */
class DiscardClickListener implements View.OnClickListener {
    final FragmentAudioExtractPreview preview;

    DiscardClickListener(FragmentAudioExtractPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.pop(preview);
    }
}
