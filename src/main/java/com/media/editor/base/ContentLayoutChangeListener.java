package com.media.editor.base;

import android.view.View;

/**
 * Re-checks the dialog's height whenever its content view is laid out with another height.
 */
class ContentLayoutChangeListener implements View.OnLayoutChangeListener {
    final AddEditorModeDialog dialog;

    ContentLayoutChangeListener(AddEditorModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top != oldBottom - oldTop) {
            dialog.checkHeight();
        }
    }
}
