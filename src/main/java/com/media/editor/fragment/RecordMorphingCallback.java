package com.media.editor.fragment;

import android.view.View;

import com.media.editor.widget.MorphingLayout;

/**
 * When the morphing panel has closed, the record controls come back.
 */
class RecordMorphingCallback implements MorphingLayout.DismissCallback {
    final Fragment_Record fragment;

    RecordMorphingCallback(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dismiss() {
        fragment.showRecordControls(true);
        fragment.captureView.setVisibility(View.VISIBLE);
    }
}
