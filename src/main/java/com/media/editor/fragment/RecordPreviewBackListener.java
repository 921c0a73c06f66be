/*
 * Back button of the preview: pops the preview fragment through FragmentNavigator without touching
 * the clip or its project.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Back: leaves the clip preview.
 */
class RecordPreviewBackListener implements View.OnClickListener {
    final Fragment_Record_Preview fragment;

    RecordPreviewBackListener(Fragment_Record_Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.pop(fragment);
    }
}
