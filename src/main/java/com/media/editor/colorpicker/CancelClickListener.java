/*
 * Dialog button handler that reports cancellation to the helper's listener, if one is set; it
 * reads no color.
 */
package com.media.editor.colorpicker;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final ColorPickerDialogHelper pickerView;

    CancelClickListener(ColorPickerDialogHelper view) {
        pickerView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (pickerView.listener != null) {
            pickerView.listener.onColorCanceled(pickerView);
        }
    }
}
