/*
 * Forwards each change of the checkbox state straight to the GL preview through setXSBJ.
 */
package com.media.editor.colorpicker;

import android.widget.CompoundButton;

class WipeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ColorPickerDialogFragment fragment;
    final GreenGLView view;

    WipeCheckListener(ColorPickerDialogFragment fragment, GreenGLView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        view.setXSBJ(isChecked);
    }
}
