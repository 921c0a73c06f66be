/*
 * Toggles the flash by flipping the lamp button's selected state and passing the new value to the
 * camera view.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Switches the camera's flash light on or off.
 */
class LampClickListener implements View.OnClickListener {
    final Fragment_Separate fragment;

    LampClickListener(Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The button's selected state is the only record of the flash here, so it is inverted
        // first.
        boolean on = !fragment.lampButton.isSelected();
        fragment.lampButton.setSelected(on);
        fragment.cameraView.setFlashEnabled(on);
    }
}
