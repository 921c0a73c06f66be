/*
 * Click handler for the first of two tab buttons on AudioSpeedFragment. It gives normalButton the
 * rounded selected background, opaque white text and the selected state. It strips toneButton's
 * background, dims its text to semi-transparent white and deselects it.
 */
package com.media.editor.material.speed;

import android.graphics.Color;
import android.view.View;

import com.media.editor.R;

class FirstTabClickListener implements View.OnClickListener {
    final AudioSpeedFragment fragment;

    FirstTabClickListener(AudioSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.normalButton.setBackgroundResource(R.drawable.shape_corner_round_bg_inner_record_speed);
        fragment.normalButton.setTextColor(Color.parseColor("#ffffff"));
        fragment.normalButton.setSelected(true);
        fragment.toneButton.setBackgroundResource(0);
        fragment.toneButton.setTextColor(Color.parseColor("#80ffffff"));
        fragment.toneButton.setSelected(false);
    }
}
