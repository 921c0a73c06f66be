/*
 * Confirms the pick: the listener runs only when a nonzero color is set and the picker is ready,
 * but the editor refresh and dismiss happen every time.
 */
package com.media.editor.colorpicker;

import android.view.View;

import com.media.editor.uiInterface.editor_context;

class ConfirmClickListener implements View.OnClickListener {
    final ColorPickerDialogFragment fragment;

    ConfirmClickListener(ColorPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.pickedColor != 0 && fragment.listener != null&&fragment.ready) {
            fragment.listener.onColorPicked(fragment.pickedColor);
        }
        editor_context.getInstance().refresh();
        fragment.dismiss();
    }
}
