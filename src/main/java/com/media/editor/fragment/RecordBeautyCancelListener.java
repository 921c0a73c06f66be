package com.media.editor.fragment;

import android.view.View;

import com.media.editor.record.RecordBeautyDialog;
import com.media.editor.util.PreferenceUtil;

/**
 * The beauty panel closed with its levels: they are kept (KEY_RECORD_BEAUTY_SKIN/BIGEYE), the
 * beauty button shows whether any is on, and the record controls come back.
 */
class RecordBeautyCancelListener implements RecordBeautyDialog.OnBeautyConfirmListener {
    final Fragment_Record fragment;

    RecordBeautyCancelListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onConfirm(int soft, int bigEye) {
        fragment.beautySkin = soft;
        fragment.beautyBigEye = bigEye;
        PreferenceUtil.setPreference(fragment.getContext(), "KEY_RECORD_BEAUTY_SKIN", soft);
        PreferenceUtil.setPreference(fragment.getContext(), "KEY_RECORD_BEAUTY_BIGEYE", bigEye);
        fragment.beautyButton.setSelected(soft > 0 || bigEye > 0);
        fragment.showRecordControls(true);
        fragment.captureView.setVisibility(fragment.subtitleEnabled ? View.VISIBLE : View.INVISIBLE);
        return true;
    }
}
