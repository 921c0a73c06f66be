/*
 * Click handler that stores the speed through fragment.saveSpeed, then removes the fragment via
 * fragmentHelper, skipping the removal when no helper is set.
 */
package com.media.editor.material.speed;

import android.view.View;

class ReverseClickListener implements View.OnClickListener {
    final AudioSpeedFragment fragment;

    ReverseClickListener(AudioSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveSpeed();
        if (fragment.fragmentHelper != null) {
            fragment.fragmentHelper.removeFragment();
        }
    }
}
