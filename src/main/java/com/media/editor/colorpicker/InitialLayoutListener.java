/*
 * Positions the cursors once after the first layout pass, when measured sizes are known, then
 * unregisters itself so later layouts do not reposition them. The alpha cursor and overlay
 * gradient are updated only when the helper shows alpha.
 */
package com.media.editor.colorpicker;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ColorPickerDialogHelper pickerView;
    final View view;

    InitialLayoutListener(ColorPickerDialogHelper pickerView, View view) {
        this.pickerView = pickerView;
        this.view = view;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        pickerView.updateHueCursor();
        pickerView.updatePlateCursor();
        if (pickerView.showAlpha) {
        	pickerView.updateAlphaCursor();
        	pickerView.updateOverlayGradient();
        }

        // removeOnGlobalLayoutListener exists from API 16, hence the TargetApi annotation.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
