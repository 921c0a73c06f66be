package com.media.editor.fragment;

import android.view.View;

/**
 * Combines the recorded segments, then opens their preview (RecordFinishTask).
 */
class PreviewClickListener implements View.OnClickListener {
    final Fragment_Separate fragment;

    PreviewClickListener(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.pauseForSegment();
    }
}
