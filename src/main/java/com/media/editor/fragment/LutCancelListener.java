package com.media.editor.fragment;

import com.media.editor.record.RecordLutDialog;
import com.qihoo.vue.configs.QhLut;

/**
 * Keeps the filter chosen in the closed panel for the page and its take, and brings the controls back.
 */
class LutCancelListener implements RecordLutDialog.LutCancelListener {
    final Fragment_Separate fragment;

    LutCancelListener(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLutCancel(final QhLut lut) {
        if (lut != null) {
            this.fragment.currentLut = lut;
            this.fragment.mFileItem.mQhLut = new QhLut(lut);
        }
        this.fragment.showControlsAfterStop();
        return true;
    }
}
