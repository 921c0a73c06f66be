/*
 * Click handler that closes the color picker dialog fragment on any click of the view it is
 * attached to.
 */
package com.media.editor.colorpicker;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ColorPickerDialogFragment fragment;

    DismissClickListener(ColorPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
