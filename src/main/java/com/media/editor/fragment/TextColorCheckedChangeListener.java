package com.media.editor.fragment;

import android.graphics.Color;
import android.widget.RadioGroup;

import com.media.editor.R;

/**
 * The text watermark's colour: white, or black for the other choice; the watermark is redrawn.
 */
class TextColorCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final Fragment_packaging_water_mark fragment;

    TextColorCheckedChangeListener(Fragment_packaging_water_mark fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment_packaging_water_mark.color = checkedId == R.id.water_text_white ? Color.WHITE : Color.BLACK;
        Fragment_packaging_water_mark.updateWatermark(Fragment_packaging_water_mark.watermarkPath);
    }
}
