/*
 * Maps vertical touches on the hue strip to a hue, pushes it to the helper and the
 * saturation-value plate, moves the hue cursor, refreshes the preview and overlay gradient and
 * notifies the listener.
 */
package com.media.editor.colorpicker;

import android.view.MotionEvent;
import android.view.View;

class HueTouchListener implements View.OnTouchListener {

    final ColorPickerDialogHelper pickerView;

    HueTouchListener(ColorPickerDialogHelper view) {
        pickerView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {

            // y is clamped to the strip so the hue stays within 0 to 360.
            float y = event.getY();
            if (y < 0.f) y = 0.f;
            if (y > pickerView.hueView.getMeasuredHeight()) {
                y = pickerView.hueView.getMeasuredHeight() - 0.001f; // to avoid looping from end to start.
            }

            // Top gives 360 and bottom just above 0; with a height of 360, y 90 gives hue 270. 360
            // is folded to 0 so the range is 0 up to but not including 360.
            float hue = 360f - 360f / pickerView.hueView.getMeasuredHeight() * y;
            if (hue == 360f) hue = 0f;
            pickerView.setHue(hue);

            pickerView.platePicker.setHue(hue);
            pickerView.updateHueCursor();
            pickerView.newColorView.setBackgroundColor(pickerView.getColor());
            if (pickerView.listener != null) {
                pickerView.listener.onColorChanged(pickerView, pickerView.getColor());
            }

            pickerView.updateOverlayGradient();

            return true;
        }

        return false;
    }
}
