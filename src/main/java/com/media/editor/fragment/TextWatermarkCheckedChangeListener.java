package com.media.editor.fragment;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The text watermark switch: shows or hides the text settings and redraws the watermark.
 */
class TextWatermarkCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final Fragment_packaging_water_mark fragment;

    TextWatermarkCheckedChangeListener(Fragment_packaging_water_mark fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (fragment.textPanel != null) {
            fragment.textPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
        fragment.notifyWatermarkChanged();
    }
}
