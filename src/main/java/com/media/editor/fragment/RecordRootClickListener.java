package com.media.editor.fragment;

import android.view.View;

/**
 * A tap on the camera preview closes an open panel (filter, beauty, subtitle or the more menu)
 * and brings the record controls back.
 */
class RecordRootClickListener implements View.OnClickListener {
    final Fragment_Record fragment;

    RecordRootClickListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideMoreView();
        if (fragment.dismissLutDialogIfVisible() | fragment.dismissBeautyDialogIfVisible()
                | fragment.dismissSubtitleDialogIfVisible()) {
            fragment.showRecordControls(true);
            fragment.captureView.setVisibility(View.VISIBLE);
        }
    }
}
