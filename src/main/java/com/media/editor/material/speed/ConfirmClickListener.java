/*
 * Click handler for AudioSpeedFragment. It first applies the chosen speed through confirmSpeed.
 * Then, only when fragmentHelper is set, it asks that helper to remove the fragment.
 */
package com.media.editor.material.speed;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final AudioSpeedFragment fragment;

    ConfirmClickListener(AudioSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmSpeed();
        if (fragment.fragmentHelper != null) {
            fragment.fragmentHelper.removeFragment();
        }
    }
}
