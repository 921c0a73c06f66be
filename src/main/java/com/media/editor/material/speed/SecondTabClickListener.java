/*
 * Click handler for the second of two tab buttons, the mirror of the first. toneButton gets the
 * rounded selected background, opaque white text and the selected state. normalButton loses its
 * background, has its text dimmed to semi-transparent white and is deselected.
 */
package com.media.editor.material.speed;

import android.graphics.Color;
import android.view.View;

import com.media.editor.R;

class SecondTabClickListener implements View.OnClickListener {
    final AudioSpeedFragment fragment;

    SecondTabClickListener(AudioSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toneButton.setBackgroundResource(R.drawable.shape_corner_round_bg_inner_record_speed);
        fragment.toneButton.setTextColor(Color.parseColor("#ffffff"));
        fragment.toneButton.setSelected(true);
        fragment.normalButton.setBackgroundResource(0);
        fragment.normalButton.setTextColor(Color.parseColor("#80ffffff"));
        fragment.normalButton.setSelected(false);
    }
}
