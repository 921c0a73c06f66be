/*
 * Resets the key color when clicked: logs an event unless statistics are off, sets white as the
 * picked color and redraws the preview with no key.
 */
package com.media.editor.colorpicker;

import android.graphics.Color;
import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.editor_context;

class ClearColorClickListener implements View.OnClickListener {
    final GreenGLView view;
    final ColorPickerDialogFragment fragment;

    ClearColorClickListener(ColorPickerDialogFragment fragment, GreenGLView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        // Logging failures are caught so the reset below still runs.
        try {
            if (!MediaApplication.isStatisticsDisabled()) {
                EventTracker.onEvent(fragment.getContext(), "qhme_video_edit_pip_chromakeycancel");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.setResetEnabled(false);
        // With ready set and white being nonzero, ConfirmClickListener will pass white on to the
        // listener.
        fragment.ready = true;
        fragment.pickedColor = Color.WHITE;
        view.setImagesAndSize(fragment.sourceBitmap, fragment.pickBitmap, 0, Color.WHITE);
        fragment.seekBarLayout.setSeekBarProgress(100);
        editor_context.getInstance().refresh();
    }
}
