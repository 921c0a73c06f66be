package com.media.editor.fragment;

import android.widget.RadioGroup;

/**
 * A change of the bitrate choice. The group keeps the checked button; getBitRate reads it back
 * when the export asks, so nothing more is stored here.
 */
class BitrateCheckListener implements RadioGroup.OnCheckedChangeListener {
    final Fragment_bitRate fragment;

    BitrateCheckListener(Fragment_bitRate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
