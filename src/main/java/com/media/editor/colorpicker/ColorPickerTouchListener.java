/*
 * Turns touches on the bound view into picked colors for ColorPicker.
 */
package com.media.editor.colorpicker;

import android.view.MotionEvent;
import android.view.View;

class ColorPickerTouchListener implements View.OnTouchListener {
    final ColorPicker picker;

    ColorPickerTouchListener(ColorPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // DOWN falls through, so down, move and up are handled alike; other actions return
            // false.
            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();

                // Clamps the point into [0, measured size], upper bound included.
                if (x < 0.f) {
                    x = 0.f;
                }
                if (x > picker.touchView.getMeasuredWidth()) {
                    x = picker.touchView.getMeasuredWidth();
                }
                if (y < 0.f) {
                    y = 0.f;
                }
                if (y > picker.touchView.getMeasuredHeight()) {
                    y = picker.touchView.getMeasuredHeight();
                }

                // Saturation grows left to right and value falls top to bottom: x at half the
                // width gives 0.5, y at a quarter of the height gives 0.75.
                picker.setSaturation(1 / (float) picker.touchView.getMeasuredWidth() * x);
                picker.setValue(1f - (1 / (float) picker.touchView.getMeasuredHeight() * y));

                picker.onColorChanged();

                // The color comes from a fresh snapshot of the view at the clamped point; a point
                // on the right or bottom edge reads 0.
                int color = picker.getPixelSafe(picker.captureView(picker.touchView), (int) x, (int) y);

                // Drops alpha: 0xFF00FF00 gives #00FF00.
                String colorHex = String.format("#%06X", (0xFFFFFF & color));
                common.logger.Logger2.log("mVTest", "color " + color + " str " + colorHex);
                if (picker.listener != null) {
                    picker.listener.onColorPicked(color, colorHex);
                }
                return true;
        }
        return false;
    }
}
