package com.media.editor.fragment;

import android.widget.RadioGroup;

/**
 * A corner chosen for the picture watermark: kept for later pages and applied at once.
 */
class PicPositionCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final Fragment_packaging_water_mark fragment;

    PicPositionCheckedChangeListener(Fragment_packaging_water_mark fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.setPicPosType(checkedId, "pic");
        fragment.savePicPosition(checkedId);
        Fragment_packaging_water_mark.updateWatermark(Fragment_packaging_water_mark.watermarkPath);
    }
}
