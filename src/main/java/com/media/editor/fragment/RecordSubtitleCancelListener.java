/*
 * Cancel handler of the subtitle style dialog: brings the record controls back whatever the value
 * of isSettingExit.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.record.RecordSubtitleSelDialog;

/**
 * The subtitle style panel closed: the record controls come back.
 */
class RecordSubtitleCancelListener implements RecordSubtitleSelDialog.LutCancelListener {
    final Fragment_Record fragment;

    RecordSubtitleCancelListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLutCancel(boolean isSettingExit) {
        fragment.showRecordControls(true);
        // The capture view shows only in subtitle mode, which matches how the pager's subtitle
        // page sets it.
        fragment.captureView.setVisibility(fragment.subtitleEnabled ? View.VISIBLE : View.INVISIBLE);
        return true;
    }
}
