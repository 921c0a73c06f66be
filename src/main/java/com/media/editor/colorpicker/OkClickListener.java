/*
 * Dialog button handler that passes the helper's current color to the listener's onColorConfirmed,
 * doing nothing when no listener is set.
 */
package com.media.editor.colorpicker;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

    final ColorPickerDialogHelper pickerView;

    OkClickListener(ColorPickerDialogHelper view) {
        pickerView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (pickerView.listener != null)
            pickerView.listener.onColorConfirmed(pickerView, pickerView.getColor());
    }
}
