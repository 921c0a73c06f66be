/*
 * Turns vertical touches on the alpha strip into an alpha value, stores it in the shared
 * ColorPickerDialogHelper, moves the alpha cursor, repaints the preview swatch and notifies the
 * listener.
 */
package com.media.editor.colorpicker;

import android.view.MotionEvent;
import android.view.View;

class AlphaTouchListener implements View.OnTouchListener {

    final ColorPickerDialogHelper pickerView;

    AlphaTouchListener(ColorPickerDialogHelper view) {
        pickerView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down, move and up are handled alike, so a tap and a drag both set alpha; any other
        // action is not consumed.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {

            float y = event.getY();
            if (y < 0.f) y = 0.f;
            if (y > pickerView.hueView.getMeasuredHeight()) {
                y = pickerView.hueView.getMeasuredHeight() - 0.001f; // to avoid looping from end to start.
            }

            // Top maps to opaque and bottom to transparent: with a height of 200, y 0 gives 255
            // and y 100 gives round(127.5) = 128.
            int alpha = Math.round(255f - 255f / pickerView.alphaBottomView.getMeasuredHeight() * y);
            pickerView.setAlpha(alpha);
            pickerView.updateAlphaCursor();

            // The preview combines the new alpha with the RGB bits of the current color.
            int color = pickerView.getColor() & 0x00FFFFFF;
            int finalColor = (alpha << 24) | color;
            pickerView.newColorView.setBackgroundColor(finalColor);
            if (pickerView.listener != null)
                pickerView.listener.onColorChanged(pickerView, pickerView.getColor());

            return true;
        }

        return false;
    }
}
