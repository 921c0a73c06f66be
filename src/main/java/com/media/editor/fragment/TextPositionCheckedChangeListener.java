package com.media.editor.fragment;

import android.widget.RadioGroup;

/**
 * A corner chosen for the text watermark; the watermark is redrawn.
 */
class TextPositionCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final Fragment_packaging_water_mark fragment;

    TextPositionCheckedChangeListener(Fragment_packaging_water_mark fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.setTxtPosType(checkedId, "txt");
        fragment.notifyWatermarkChanged();
    }
}
