package com.media.editor.fragment;

import android.view.View;

import com.media.editor.record.RecordLutDialog;
import com.qihoo.vue.configs.QhLut;

/**
 * The filter panel closed with its filter: it becomes the filter of the next clips, and the record
 * controls come back.
 */
class RecordLutCancelListener implements RecordLutDialog.LutCancelListener {
    final Fragment_Record fragment;

    RecordLutCancelListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLutCancel(QhLut lut) {
        if (lut != null) {
            fragment.currentLut = lut;
        }
        fragment.showRecordControls(true);
        fragment.captureView.setVisibility(fragment.subtitleEnabled ? View.VISIBLE : View.INVISIBLE);
        return true;
    }
}
