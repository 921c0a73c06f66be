/*
 * Maps a touch on the saturation-value plate to saturation across and value down, updates the
 * plate cursor and preview swatch and notifies the listener. Down, move and up are handled alike;
 * other actions are not consumed.
 */
package com.media.editor.colorpicker;

import android.view.MotionEvent;
import android.view.View;

class SaturationValueTouchListener implements View.OnTouchListener {

    final ColorPickerDialogHelper pickerView;

    SaturationValueTouchListener(ColorPickerDialogHelper view) {
        pickerView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {

            float x = event.getX();
            float y = event.getY();
            // Coordinates are clamped to the plate so both results stay in 0..1.
            if (x < 0.f) x = 0.f;
            if (x > pickerView.platePicker.getMeasuredWidth())
                x = pickerView.platePicker.getMeasuredWidth();
            if (y < 0.f) y = 0.f;
            if (y > pickerView.platePicker.getMeasuredHeight())
                y = pickerView.platePicker.getMeasuredHeight();

            // Saturation grows left to right and value falls top to bottom; on a 200 by 100 plate,
            // x 50 and y 25 give saturation 0.25 and value 0.75.
            pickerView.setSaturation(1f / pickerView.platePicker.getMeasuredWidth() * x);
            pickerView.setValue(1f - (1f / pickerView.platePicker.getMeasuredHeight() * y));

            pickerView.updatePlateCursor();
            pickerView.newColorView.setBackgroundColor(pickerView.getColor());
            if (pickerView.listener != null)
                pickerView.listener.onColorChanged(pickerView, pickerView.getColor());

            return true;
        }

        return false;
    }
}
