package com.media.editor.fragment;

import com.media.editor.record.RecordBeautyDialog;

/**
 * The beauty panel closed with its levels: they are kept, the beauty button shows whether any is on, and the controls come back.
 */
class BeautyCancelListener implements RecordBeautyDialog.OnBeautyConfirmListener {
    final Fragment_Separate fragment;

    BeautyCancelListener(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onConfirm(final int soft, final int bigEye) {
        this.fragment.beautySkin = soft;
        this.fragment.beautyBigEye = bigEye;
        this.fragment.beautyButton.setSelected(soft > 0 || bigEye > 0);
        this.fragment.showControlsAfterStop();
        return true;
    }
}
