package com.media.editor.fragment;

import android.view.View;

/**
 * Opens the preview of the recorded segments.
 */
class PreviewClickListener implements View.OnClickListener {
    final Fragment_Separate fragment;

    PreviewClickListener(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.openCombinePreview();
    }
}
