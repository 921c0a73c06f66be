/*
 * Global-layout listener, registered on show and removed on dismiss, that calls
 * AddEditorModeDialog.checkHeight after every layout pass so the root padding follows the clip's
 * height.
 */
package com.media.editor.base;

import android.view.ViewTreeObserver;

import com.media.editor.Course.CourseLogger;

class EditorHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AddEditorModeDialog dialog;
    EditorHeightLayoutListener(AddEditorModeDialog addEditorModeDialog) {
        this.dialog = addEditorModeDialog;
    }

    @Override
    public void onGlobalLayout() {
        CourseLogger.i("wjw02", "191210s-AddEditorModeDialog-OnGlobalLayoutListener");
        dialog.checkHeight();
    }
}
