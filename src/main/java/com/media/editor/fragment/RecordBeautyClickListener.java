/*
 * Each click goes unchanged to the record fragment's onBeautyButtonClick. The clicked view is not
 * used.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Opens the beauty panel.
 */
class RecordBeautyClickListener implements View.OnClickListener {
    final Fragment_Record fragment;

    RecordBeautyClickListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBeautyButtonClick();
    }
}
