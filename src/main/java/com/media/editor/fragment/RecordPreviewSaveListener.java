/*
 * Save button of the preview: passes the fragment's current recordInfo to saveVideo and holds no
 * clip of its own.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Exports the clip with its filter and subtitles.
 */
class RecordPreviewSaveListener implements View.OnClickListener {
    final Fragment_Record_Preview fragment;

    RecordPreviewSaveListener(Fragment_Record_Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveVideo(fragment.recordInfo);
    }
}
