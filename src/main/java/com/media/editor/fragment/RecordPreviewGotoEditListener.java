/*
 * Passes the previewed clip's recordInfo to RecordProjectManager's openSingleInEditor; the preview
 * fragment is not popped here.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Opens the clip in the video editor.
 */
class RecordPreviewGotoEditListener implements View.OnClickListener {
    final Fragment_Record_Preview fragment;

    RecordPreviewGotoEditListener(Fragment_Record_Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        com.media.editor.record.RecordProjectManager.getInstance().openSingleInEditor(fragment.recordInfo);
    }
}
